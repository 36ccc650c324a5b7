/*
 * Checks the client start: one init line and one texture-limit line under a forced 2048 limit,
 * that each client tick advances AtlasPageManager's private tick counter by one, and that every
 * mixin applies to its target.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;

import ignis.votiveoptimizer.core.AtlasPageManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.MixinEnvironment;

class VotiveOptimizerClientTest {
	@Test
	void clientStartLogsOnceAndClampsTheLimit(@TempDir Path game) {
		String out = ClientRun.client(game, 3, "-Dvotiveoptimizer.forceMaxTextureSize=2048");
		assertTrue(out.contains("[VotiveOptimizer] инициализирован (enabled=true)."), out);
		assertTrue(out.contains("DEV-эмулятор: лимит текстуры зажат до 2048"), out);
		// Splitting with limit -1 keeps trailing empties, so pieces minus one is the exact number
		// of times the line appears: once.
		assertEquals(1, out.split("GL_MAX_TEXTURE_SIZE = 16384 \\(эффективный 2048\\)", -1).length - 1, out);
		assertTrue(out.contains("[VotiveOptimizer] VRAM: неизвестно"), out);
	}

	@Test
	void everyClientTickAdvancesThePageManager() throws Exception {
		var client = ClientRun.host();
		Field tick = AtlasPageManager.class.getDeclaredField("clientTick");
		tick.setAccessible(true);
		// clientTick is private, so it is read by reflection before and after two calls to
		// method_1574.
		long before = tick.getLong(AtlasPageManager.get());
		client.method_1574();
		client.method_1574();
		assertEquals(before + 2, tick.getLong(AtlasPageManager.get()));
	}

	@Test
	void everyMixinAppliesToItsTarget() {
		// Applies every mixin of the three configs to its target; a failed injection throws.
		MixinEnvironment.getCurrentEnvironment().audit();
	}
}
