/*
 * Identifiers for the block atlas: the BLOCKS constant, per-page ids built from an index, a check
 * against BLOCKS, and the missing-sprite id.
 */
package ignis.votiveoptimizer.core;

import net.minecraft.class_1047;
import net.minecraft.class_1059;
import net.minecraft.class_2960;

public final class BlockAtlasIds {
	private BlockAtlasIds() {}

	public static final class_2960 BLOCKS = class_1059.field_5275;

	/**
	 * page(3) yields votiveoptimizer:textures/atlas/blocks_page3.png; the index is not
	 * range-checked.
	 */
	public static class_2960 page(int index) {
		return class_2960.method_60655("votiveoptimizer", "textures/atlas/blocks_page" + index + ".png");
	}

	public static boolean isBlockAtlas(class_2960 id) {
		return BLOCKS.equals(id);
	}

	public static class_2960 missingId() {
		return class_1047.method_4539();
	}
}
