/* Stand-in for Minecraft's TextureUtil (texture allocation), plain code for the mod's build and tests. */
package com.mojang.blaze3d.platform;

public class TextureUtil {
	public static void prepareImage(int id, int maxLevel, int width, int height) {}
}
