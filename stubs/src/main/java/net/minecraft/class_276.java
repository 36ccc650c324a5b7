/* Stand-in for Minecraft's Framebuffer (class_276), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_276 {
	public int field_1476;

	public void method_1235(boolean setViewport) {}
}
