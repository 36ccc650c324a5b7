/* Stand-in for Sodium 0.6.13's LevelSlice: the block states a section build reads, here those of one 16×16×16 section. */
package net.caffeinemc.mods.sodium.client.world;

import net.minecraft.class_1920;
import net.minecraft.class_2680;

public class LevelSlice implements class_1920 {
	/** Index y << 8 | z << 4 | x; null is air. The real one copies them from the cloned sections around the section. */
	private final class_2680[] blockStates;

	public LevelSlice(class_2680[] blockStates) {
		this.blockStates = blockStates;
	}

	public class_2680 getBlockState(int x, int y, int z) {
		return this.blockStates[y << 8 | z << 4 | x];
	}
}
