/* Stand-in for Minecraft's client main class: starts the client stand-in on a game folder for a number of frames.
 * Arguments: --gameDir <folder> (default: the working folder), --ticks <n> (default 20). */
package net.minecraft.client.main;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_6368;
import net.minecraft.class_6370;
import net.minecraft.class_639;

public final class Main {
	public static void main(String[] args) {
		Path gameDir = Path.of(".");
		int ticks = 20;
		String quickPlayMultiplayer = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--gameDir" -> gameDir = Path.of(args[i + 1]);
				case "--ticks" -> ticks = Integer.parseInt(args[i + 1]);
				case "--quickPlayMultiplayer" -> quickPlayMultiplayer = args[i + 1];
				default -> { }
			}
		}
		FabricLoader.getInstance().setGameDir(gameDir);
		class_310 client = new class_310();
		client.frames = ticks;
		client.method_1514();
		if (quickPlayMultiplayer != null) connect(class_639.method_2950(quickPlayMultiplayer));
		System.out.println("[Stand-in] client stopped after " + ticks + " ticks");
	}

	/** Quick play: resolves the address as the connect screen does and logs it; no server is contacted here. */
	private static void connect(class_639 address) {
		Optional<InetSocketAddress> resolved = class_6370.field_33745.method_36907(address).map(class_6368::method_36902);
		System.out.println("[Stand-in] quick play " + address.method_2952() + ":" + address.method_2954() + " resolved to "
				+ resolved.map(String::valueOf).orElse("nothing"));
	}
}
