/*
 * Builds a map from sprite id to resource id out of every blocks atlas definition the resource
 * manager returns, and answers lookups from it. load reads each sources entry that has both a
 * sprite and a resource string, and a later entry overwrites an earlier one for the same sprite.
 * The finished map replaces the shared one in a single volatile write, so resolve sees either the
 * old map or the new one. An id with no alias resolves to itself.
 */
package ignis.votiveoptimizer.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

public final class SpriteAliasMap {
	private SpriteAliasMap() {}

	private static final class_2960 BLOCKS_ATLAS_JSON = class_2960.method_60655("minecraft", "atlases/blocks.json");

	/**
	 * Starts empty so resolve returns its argument unchanged before the first load.
	 */
	private static volatile Map<class_2960, class_2960> aliases = Map.of();

	public static void load(class_3300 rm) {
		Map<class_2960, class_2960> map = new HashMap<>();
		try {
			// Every resource at that path is read, in the order the manager lists them.
			for (class_3298 res : rm.method_14489(BLOCKS_ATLAS_JSON)) {
				try (InputStreamReader reader = new InputStreamReader(res.method_14482(), StandardCharsets.UTF_8)) {
					JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
					JsonElement sources = root.get("sources");
					// A file without a sources array adds nothing, and the next file is read.
					if (sources == null || !sources.isJsonArray()) continue;
					for (JsonElement e : sources.getAsJsonArray()) {
						if (!e.isJsonObject()) continue;
						JsonObject s = e.getAsJsonObject();
						if (!s.has("sprite") || !s.has("resource")) continue;
						// If either id fails to parse and comes back null, the pair is dropped
						// below.
						class_2960 sprite = class_2960.method_12829(s.get("sprite").getAsString());
						class_2960 resource = class_2960.method_12829(s.get("resource").getAsString());
						if (sprite != null && resource != null) {
							map.put(sprite, resource);
						}
					}
				} catch (Exception ignored) {
				}
			}
		} catch (Exception e) {
			// An error outside a single file stops the scan, but the partial map is still
			// published below.
			VotiveOptimizerClient.LOGGER.warn("[VotiveOptimizer] не удалось собрать алиасы атласа: {}", e.toString());
		}

		aliases = map;
		if (!map.isEmpty()) {
			VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] алиасов спрайтов собрано: {}", map.size());
		}
	}

	public static class_2960 resolve(class_2960 spriteId) {
		return aliases.getOrDefault(spriteId, spriteId);
	}
}
