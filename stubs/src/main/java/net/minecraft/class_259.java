/* Stand-in for Minecraft's VoxelShapes (class_259), plain code for the mod's build and tests. */
package net.minecraft;

public final class class_259 {
	public static class_265 method_1077() { return null; }
	public static class_265 method_1073() { return null; }
	public static boolean method_1074(class_265 shape1, class_265 shape2, class_247 predicate) { return false; }
}
