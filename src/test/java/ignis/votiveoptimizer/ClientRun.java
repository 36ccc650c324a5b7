package ignis.votiveoptimizer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

/**
 * Runs a class in a child JVM with the stand-in agent and this class path, for flags that are read once per JVM.
 * Returns what it printed (stdout and stderr together).
 */
public final class ClientRun {
	private static class_310 host;

	private ClientRun() {}

	/** The client stand-in of this JVM (built once, so the mod's entrypoint runs once), on the working folder. */
	public static synchronized class_310 host() {
		if (host == null) host = new class_310();
		return host;
	}

	/** This JVM's client stand-in after a resource reload on another game folder; the game folder is set back after. */
	public static class_310 reload(Path gameDir) {
		class_310 client = host();
		Path before = FabricLoader.getInstance().getGameDir();
		FabricLoader.getInstance().setGameDir(gameDir);
		try {
			client.method_1521().join();
		} finally {
			FabricLoader.getInstance().setGameDir(before);
		}
		return client;
	}

	/** Starts the client stand-in on a game folder for some ticks; flags are -D options. */
	public static String client(Path gameDir, int ticks, String... flags) {
		List<String> args = new ArrayList<>(List.of(flags));
		args.addAll(List.of("net.minecraft.client.main.Main", "--gameDir", gameDir.toString(), "--ticks", String.valueOf(ticks)));
		return java(args);
	}

	/** Runs {@code java [agent] -cp <this class path> args...}. */
	public static String java(List<String> args) {
		List<String> cmd = new ArrayList<>();
		cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
		ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
				.filter(a -> a.startsWith("-javaagent:")).forEach(cmd::add);
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.addAll(args);
		try {
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			byte[] out = p.getInputStream().readAllBytes();
			p.waitFor(2, TimeUnit.MINUTES);
			return new String(out, StandardCharsets.UTF_8);
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
