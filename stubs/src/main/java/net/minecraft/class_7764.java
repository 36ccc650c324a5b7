/* Stand-in for Minecraft's SpriteContents (class_7764), plain code for the mod's build and tests. */
package net.minecraft;

public class class_7764 implements class_1055.class_7769, AutoCloseable {
	@Override public int method_45807() { return 0; }
	@Override public int method_45815() { return 0; }
	@Override public class_2960 method_45816() { return null; }

	public class_7768 method_45818() { return null; }
	public void method_45808(int mipmapLevels) {}

	@Override public void close() {}
}
