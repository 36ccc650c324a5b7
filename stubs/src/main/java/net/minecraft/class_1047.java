/* Stand-in for Minecraft's MissingSprite (class_1047), plain code for the mod's build and tests. */
package net.minecraft;

public final class class_1047 {
	/** createSpriteContents: the 16x16 missing sprite. */
	public static class_7764 method_45805() { return new class_7764(method_4539(), 16, 16, false); }
	public static class_2960 method_4539() { return class_2960.method_60656("missingno"); }
}
