/* Stand-in for Minecraft's ClientWorld (class_638), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
	private final class_631 field_24605 = new class_631(this);
	/** What the stand-in records: the positions whose biome was looked up, and the particles spawned. */
	public final List<class_2338> biomeLookups = new ArrayList<>();
	public final List<class_2394> particles = new ArrayList<>();

	/** The game's takes the network handler, dimension and more; here the biome registry's entries. */
	public class_638(List<class_6880<class_1959>> biomes) { super(biomes); }

	/** doRandomBlockDisplayTicks: as the game, 667 times a position within 16 and one within 32 blocks. */
	public void method_2941(int centerX, int centerY, int centerZ) {
		class_2338.class_2339 pos = new class_2338.class_2339();
		for (int i = 0; i < 667; i++) {
			method_2943(centerX, centerY, centerZ, 16, field_9229, null, pos);
			method_2943(centerX, centerY, centerZ, 32, field_9229, null, pos);
		}
	}

	/** randomBlockDisplayTick: a random position near the center; its biome's ambient particle may spawn there (no blocks here). */
	public void method_2943(int centerX, int centerY, int centerZ, int radius, class_5819 random, class_2248 block, class_2338.class_2339 pos) {
		int x = centerX + field_9229.method_43048(radius) - field_9229.method_43048(radius);
		int y = centerY + field_9229.method_43048(radius) - field_9229.method_43048(radius);
		int z = centerZ + field_9229.method_43048(radius) - field_9229.method_43048(radius);
		pos.method_10103(x, y, z);
		this.method_23753(pos).comp_349().method_24378().ifPresent(config -> {
			if (config.method_24370(field_9229)) {
				method_8406(config.method_24369(), x + field_9229.method_43058(), y + field_9229.method_43058(), z + field_9229.method_43058(), 0, 0, 0);
			}
		});
	}

	/**
	 * getBiome, as the game's biome access does it: one of the 2x2x2 biome cells next to the position (a hash of the
	 * position stands in for the seeded pick), read from the chunk's section; the default biome where no chunk is loaded.
	 */
	@Override
	public class_6880<class_1959> method_23753(class_2338 pos) {
		biomeLookups.add(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()));
		int x = pos.method_10263() - 2, y = pos.method_10264() - 2, z = pos.method_10260() - 2;
		int h = x * 3129871 ^ z * 116129781 ^ y * 31;
		int qx = (x >> 2) + ((x & 3) + (h & 3) >> 2);
		int qy = (y >> 2) + ((y & 3) + (h >> 2 & 3) >> 2);
		int qz = (z >> 2) + ((z & 3) + (h >> 4 & 3) >> 2);
		class_2818 chunk = field_24605.method_21730(qx >> 2, qz >> 2);
		if (chunk == null) return biomes.get(0);
		int bottom = method_32891() * 4;
		qy = Math.max(bottom, Math.min(qy, bottom + method_32890() * 4 - 1));
		return chunk.method_12006()[(qy >> 2) - method_32891()].method_38293(qx & 3, qy & 3, qz & 3);
	}

	/** addParticle: recorded. */
	public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		particles.add(particle);
	}

	public class_631 method_2935() { return field_24605; }
}
