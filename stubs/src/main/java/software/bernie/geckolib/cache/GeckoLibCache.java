/* Stand-in for GeckoLib's GeckoLibCache: reloads the geo models and animations of the enabled packs (the geo/ and
 * animations/ JSON files under every namespace) from the resource manager; a model is kept as its geometry list and
 * an animation file as its animations object, in plain code. */
package software.bernie.geckolib.cache;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

public final class GeckoLibCache {
	private static Map<class_2960, JsonObject> ANIMATIONS = Collections.emptyMap();
	private static Map<class_2960, JsonArray> MODELS = Collections.emptyMap();

	public static Map<class_2960, JsonObject> getBakedAnimations() { return ANIMATIONS; }

	public static Map<class_2960, JsonArray> getBakedModels() { return MODELS; }

	/** The resource reload step (the real one also takes the reload barrier, profilers and the game executor). */
	public static CompletableFuture<Void> reload(class_3300 resourceManager, Executor backgroundExecutor) {
		Map<class_2960, JsonObject> animations = new HashMap<>();
		Map<class_2960, JsonArray> models = new HashMap<>();
		return CompletableFuture.allOf(loadAnimations(backgroundExecutor, resourceManager, animations::put),
				loadModels(backgroundExecutor, resourceManager, models::put)).thenRun(() -> {
			ANIMATIONS = animations;
			MODELS = models;
			System.out.println("[Stand-in] GeckoLib: models " + names(models) + ", animations " + names(animations));
		});
	}

	private static CompletableFuture<Void> loadAnimations(Executor executor, class_3300 resourceManager,
			BiConsumer<class_2960, JsonObject> elementConsumer) {
		return loadResources(executor, resourceManager, "animations",
				id -> member(readJson(id, resourceManager), "animations").getAsJsonObject(), elementConsumer);
	}

	private static CompletableFuture<Void> loadModels(Executor executor, class_3300 resourceManager,
			BiConsumer<class_2960, JsonArray> elementConsumer) {
		return loadResources(executor, resourceManager, "geo", id -> {
			JsonObject model = readJson(id, resourceManager);
			if (!"1.12.0".equals(member(model, "format_version").getAsString())) {
				throw new JsonParseException(id + ": unsupported geometry format " + model.get("format_version"));
			}
			return member(model, "minecraft:geometry").getAsJsonArray();
		}, elementConsumer);
	}

	/** Lists the type's JSON files, loads each on the executor, then hands every result to the consumer. */
	private static <T> CompletableFuture<Void> loadResources(Executor executor, class_3300 resourceManager,
			String type, Function<class_2960, T> loader, BiConsumer<class_2960, T> map) {
		return CompletableFuture.supplyAsync(() -> resourceManager.method_14488(type, id -> id.toString().endsWith(".json")), executor)
				.thenApplyAsync(resources -> {
					Map<class_2960, CompletableFuture<T>> tasks = new LinkedHashMap<>();
					for (class_2960 id : resources.keySet()) {
						tasks.put(id, CompletableFuture.supplyAsync(() -> loader.apply(id), executor));
					}
					return tasks;
				}, executor)
				.thenAcceptAsync(tasks -> tasks.forEach((id, task) -> map.accept(id, task.join())), executor);
	}

	private static JsonObject readJson(class_2960 id, class_3300 resourceManager) {
		try (Reader in = new InputStreamReader(resourceManager.method_14486(id).orElseThrow().method_14482(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static List<String> names(Map<class_2960, ?> loaded) {
		return loaded.keySet().stream().map(String::valueOf).sorted().toList();
	}

	private static JsonElement member(JsonObject json, String name) {
		if (!json.has(name)) throw new JsonParseException("missing " + name);
		return json.get(name);
	}
}
