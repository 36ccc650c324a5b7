/* Stand-in for Minecraft's VoxelShape (class_265): a block's shape as 16×16×16 voxels, one per pixel. */
package net.minecraft;

import java.util.BitSet;

public abstract class class_265 {
	/** The filled voxels, index x << 8 | y << 4 | z (the game keeps a class_251 here). */
	final BitSet field_1401;

	class_265(BitSet voxels) {
		this.field_1401 = voxels;
	}

	public boolean method_1110() {
		return this.field_1401.isEmpty();
	}

	/** getFace: the layer of voxels on that side, stretched through the block along the side's axis. */
	public class_265 method_20538(class_2350 side) {
		if (this == class_259.method_1077() || this.method_1110()) return this;
		// Direction runs DOWN, UP, NORTH, SOUTH, WEST, EAST: axes y, z, x, the second of each pair positive.
		int shift = new int[] {4, 0, 8}[side.ordinal() >> 1];
		int edge = (side.ordinal() & 1) * 15 << shift;
		BitSet face = new BitSet(4096);
		for (int i = 0; i < 4096; i++) {
			if (this.field_1401.get(i & ~(15 << shift) | edge)) face.set(i);
		}
		return class_259.shape(face);
	}
}
