/* Stand-in for Minecraft's KeyBinding (class_304), plain code for the mod's build and tests. */
package net.minecraft;

public class class_304 {
	public static void method_1426() {}

	public boolean method_1415() { return false; }
	public String method_1428() { return null; }
	public String method_1431() { return null; }
	public void method_1422(class_3675.class_306 boundKey) {}
}
