/* Stand-in for Minecraft's NativeImage (class_1011), plain code for the mod's build and tests. */
package net.minecraft;

public final class class_1011 {
	public int method_4307() { return 0; }
	public int method_4323() { return 0; }
	public class_1011.class_1012 method_4318() { return null; }
	public int method_4315(int x, int y) { return 0; }

	public enum class_1012 { field_4997 }
}
