/*
 * Stand-in for Fabric Loader's FabricLoader: the mods found by the stand-in agent (fabric.mod.json files on the
 * class path and the host mod list), their client entrypoints, and the game folder the client stand-in sets.
 */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final Map<String, ModContainer> mods = new LinkedHashMap<>();
	private final List<String> clientEntrypoints = new ArrayList<>();
	private Path gameDir = Path.of("").toAbsolutePath();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public void addMod(String id, String version) {
		mods.put(id, new ModContainer(id, version));
	}

	public void addClientEntrypoint(String className) {
		clientEntrypoints.add(className);
	}

	public List<String> getClientEntrypoints() {
		return clientEntrypoints;
	}

	public void setGameDir(Path dir) {
		gameDir = dir.toAbsolutePath();
	}

	public Path getGameDir() {
		return gameDir;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public MappingResolver getMappingResolver() {
		return new MappingResolver() {};
	}

	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(mods.get(id));
	}

	public boolean isModLoaded(String id) {
		return mods.containsKey(id);
	}

	public boolean isDevelopmentEnvironment() {
		return false;
	}
}
