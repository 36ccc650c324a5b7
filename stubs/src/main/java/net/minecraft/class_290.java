/* Stand-in for Minecraft's VertexFormats (class_290), plain code for the mod's build and tests. */
package net.minecraft;

public class class_290 {
	public static final class_293 field_1580 = null;
	public static final class_293 field_1590 = null;
	public static final class_293 field_20888 = null;
}
