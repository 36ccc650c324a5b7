/* Stand-in for Minecraft's MinecraftClient (class_310): builds the client, runs the mods' client entrypoints, reloads
 * resources, then renders frames and runs client ticks. */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.concurrent.ForkJoinPool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import software.bernie.geckolib.cache.GeckoLibCache;

public class class_310 {
	private static class_310 field_1700;
	public class_315 field_1690;
	public class_757 field_1773;
	public class_437 field_1755;
	public class_638 field_1687;
	public class_746 field_1724;
	private final class_1060 field_1764 = new class_1060();
	private final class_918 field_1742 = new class_918();
	public class_3283 field_1715;
	public class_3300 field_1745;
	/** Frames to render before the stand-in stops (the real client runs until closed). */
	public int frames = 20;

	public class_310() {
		field_1700 = this;
		field_1690 = new class_315(this, FabricLoader.getInstance().getGameDir().toFile());
		// Fabric runs the client entrypoints while the client is built.
		for (String entrypoint : FabricLoader.getInstance().getClientEntrypoints()) {
			try {
				((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(entrypoint, e);
			}
		}
	}

	public static class_310 method_1551() { return field_1700; }

	public class_1060 method_1531() { return field_1764; }

	/** setScreen: the old screen's remove event (Fabric API) and removed(), then the new screen's init. */
	public void method_1507(class_437 screen) {
		if (field_1755 != null) {
			ScreenEvents.remove(field_1755).invoker().onRemove(field_1755);
			field_1755.method_25432();
		}
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, 427, 240);
	}

	public class_918 method_1480() { return field_1742; }

	/** reloadResources: the enabled packs of the game folder make the resources. */
	public CompletableFuture<Void> method_1521() {
		Path gameDir = FabricLoader.getInstance().getGameDir();
		field_1715 = new class_3283(new class_3279(gameDir.resolve("resourcepacks"), class_3264.CLIENT_RESOURCES));
		field_1715.method_14445();
		field_1715.method_14447(enabledPackIds(gameDir));
		field_1745 = new class_6861(class_3264.CLIENT_RESOURCES, field_1715.method_29211());
		System.out.println("[Stand-in] resource packs: " + field_1715.method_14444().stream()
				.map(p -> p.method_14463() + (p.method_14464() ? " (required)" : "")).toList());
		// Which pack, opened from what, serves the textures the game reads.
		System.out.println("[Stand-in] textures by pack: " + field_1745.method_14488("textures", id -> true).values().stream()
				.collect(Collectors.groupingBy(r -> r.method_45304().toString(), TreeMap::new, Collectors.counting())));
		GeckoLibCache.reload(field_1745, ForkJoinPool.commonPool()).join();
		// The block atlas, as the model manager's reload makes it: loaded, stitched and uploaded (mipmap level 4, the
		// options' default).
		new class_4724(Map.of(class_1059.field_5275, class_2960.method_60656("blocks")), field_1764)
				.method_45862(field_1745, 4, Runnable::run).values().forEach(prep -> prep.join().method_45871());
		return CompletableFuture.completedFuture(null);
	}

	/** The resourcePacks line of options.txt; without one, every pack found is enabled. */
	private List<String> enabledPackIds(Path gameDir) {
		try {
			Path options = gameDir.resolve("options.txt");
			if (Files.isRegularFile(options)) {
				for (String line : Files.readAllLines(options)) {
					if (line.startsWith("resourcePacks:")) {
						return new Gson().fromJson(line.substring(14), new TypeToken<List<String>>() {}.getType());
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return field_1715.method_14441().stream().map(class_3288::method_14463).toList();
	}

	/** run: loads resources, tells the mods the client is up, then renders and ticks. */
	public void method_1514() {
		method_1521().join();
		ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);
		for (int i = 0; i < frames; i++) {
			method_1523(true);
		}
	}

	/** render: one frame, with a client tick before it when {@code tick}. */
	public void method_1523(boolean tick) {
		if (tick) method_1574();
	}

	/** tick: one client tick. */
	public void method_1574() {
		// The world's random display ticks around the player, as the game's tick runs them.
		if (field_1687 != null && field_1724 != null) field_1687.method_2941(field_1724.method_31477(), field_1724.method_31478(), field_1724.method_31479());
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
