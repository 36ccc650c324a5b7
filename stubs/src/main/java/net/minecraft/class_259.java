/* Stand-in for Minecraft's VoxelShapes (class_259): the empty and full shapes, boxes, and matchesAnywhere over voxels. */
package net.minecraft;

import java.util.BitSet;

public final class class_259 {
	private static final class_265 field_1384 = new class_265(new BitSet(4096)) {};
	private static final class_265 field_1385;

	static {
		BitSet all = new BitSet(4096);
		all.set(0, 4096);
		field_1385 = new class_265(all) {};
	}

	/** empty */
	public static class_265 method_1073() { return field_1384; }

	/** fullCube */
	public static class_265 method_1077() { return field_1385; }

	/** cuboid: the voxels whose centres lie in the box (in blocks). */
	public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
		BitSet box = new BitSet(4096);
		for (int i = 0; i < 4096; i++) {
			double x = ((i >> 8) + 0.5) / 16, y = ((i >> 4 & 15) + 0.5) / 16, z = ((i & 15) + 0.5) / 16;
			if (x > x1 && x < x2 && y > y1 && y < y2 && z > z1 && z < z2) box.set(i);
		}
		return shape(box);
	}

	/** matchesAnywhere: whether the function holds at some voxel, given whether each shape fills it. */
	public static boolean method_1074(class_265 shape1, class_265 shape2, class_247 predicate) {
		for (int i = 0; i < 4096; i++) {
			if (predicate.apply(shape1.field_1401.get(i), shape2.field_1401.get(i))) return true;
		}
		return false;
	}

	/** As in the game, a shape that fills nothing is empty() and one that fills everything is fullCube(). */
	static class_265 shape(BitSet voxels) {
		return voxels.isEmpty() ? field_1384 : voxels.cardinality() == 4096 ? field_1385 : new class_265(voxels) {};
	}
}
