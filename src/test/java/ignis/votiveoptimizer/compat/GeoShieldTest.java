/*
 * Runs full client reloads over a temporary game folder that holds one resource pack, then reads
 * what GeckoLibCache baked and what GeoShield reported as broken. The first test mixes two valid
 * geometry files with a truncated one. The second reloads twice with standard error captured, to
 * count how often one bad animation file is reported. The third checks that the loader and
 * consumer wrappers hand null back as null.
 */
package ignis.votiveoptimizer.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import ignis.votiveoptimizer.ClientRun;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_2960;
import software.bernie.geckolib.cache.GeckoLibCache;

class GeoShieldTest {
	private static final String GEO = "{\"format_version\": \"1.12.0\", \"minecraft:geometry\": [{\"bones\": []}]}";

	@Test
	void aBrokenGeoFileIsSkippedWhileTheOthersLoad(@TempDir Path game) throws IOException {
		Path zoo = game.resolve("resourcepacks/mobs/assets/zoo");
		write(zoo.resolve("geo/cat.geo.json"), GEO);
		write(zoo.resolve("geo/dog.geo.json"), GEO);
		// JSON cut off right after the geometry array opens, so it cannot parse; cat and dog must
		// still bake around it.
		write(zoo.resolve("geo/fox.geo.json"), "{\"format_version\": \"1.12.0\", \"minecraft:geometry\": [");
		write(zoo.resolve("animations/cat.animation.json"), "{\"animations\": {\"walk\": {}}}");
		ClientRun.reload(game);
		assertEquals(Set.of(id("zoo:geo/cat.geo.json"), id("zoo:geo/dog.geo.json")), GeckoLibCache.getBakedModels().keySet());
		assertEquals(Set.of(id("zoo:animations/cat.animation.json")), GeckoLibCache.getBakedAnimations().keySet());
		assertTrue(GeoShield.broken().contains("zoo:geo/fox.geo.json"), GeoShield.broken().toString());
	}

	@Test
	void aBrokenFileIsLoggedOnceOverTwoReloads(@TempDir Path game) throws IOException {
		Path zoo = game.resolve("resourcepacks/birds/assets/zoo");
		write(zoo.resolve("geo/owl.geo.json"), GEO);
		// Has a format_version but no animations object; the test expects it to be reported once
		// and left out of the baked animations.
		write(zoo.resolve("animations/owl.animation.json"), "{\"format_version\": \"1.8.0\"}");
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			ClientRun.reload(game);
			ClientRun.reload(game);
		} finally {
			// Restored in finally so that a failing reload does not leave standard error
			// redirected for later tests.
			System.setErr(err);
		}
		String out = log.toString(StandardCharsets.UTF_8);
		// Counts matches as pieces minus one. The -1 limit keeps trailing empty strings, so output
		// ending with the single report splits into two pieces and counts 1, not 0.
		assertEquals(1, out.split("\\[GeoShield\\] 'zoo:animations/owl.animation.json'", -1).length - 1, out);
		assertFalse(GeckoLibCache.getBakedAnimations().containsKey(id("zoo:animations/owl.animation.json")));
		assertEquals(Set.of(id("zoo:geo/owl.geo.json")), GeckoLibCache.getBakedModels().keySet());
	}

	@Test
	void aNullLoaderOrConsumerPassesThrough() {
		assertNull(GeoShield.wrapLoader(null));
		assertNull(GeoShield.wrapConsumer(null));
	}

	private static void write(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	private static class_2960 id(String id) {
		return class_2960.method_12829(id);
	}
}
