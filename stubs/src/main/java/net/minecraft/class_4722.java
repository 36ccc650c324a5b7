/* Stand-in for Minecraft's TexturedRenderLayers (class_4722), plain code for the mod's build and tests. */
package net.minecraft;

public class class_4722 {
	public static class_1921 method_24076() { return null; }
	public static class_1921 method_24074() { return null; }
}
