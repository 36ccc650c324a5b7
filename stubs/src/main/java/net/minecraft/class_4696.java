/* Stand-in for Minecraft's RenderLayers (class_4696), plain code for the mod's build and tests. */
package net.minecraft;

public class class_4696 {
	public static class_1921 method_23679(class_2680 state) { return null; }
	public static class_1921 method_23678(class_1799 stack, boolean direct) { return null; }
}
