/* Stand-in for Minecraft's client main class: starts the client stand-in on a game folder for a number of frames.
 * Arguments: --gameDir <folder> (default: the working folder), --ticks <n> (default 20). */
package net.minecraft.client.main;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public final class Main {
	public static void main(String[] args) {
		Path gameDir = Path.of(".");
		int ticks = 20;
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--gameDir" -> gameDir = Path.of(args[i + 1]);
				case "--ticks" -> ticks = Integer.parseInt(args[i + 1]);
				default -> { }
			}
		}
		FabricLoader.getInstance().setGameDir(gameDir);
		class_310 client = new class_310();
		client.frames = ticks;
		client.method_1514();
		System.out.println("[Stand-in] client stopped after " + ticks + " ticks");
	}
}
