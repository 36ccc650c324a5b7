/* Stand-in for Minecraft's TextureUtil (texture allocation), plain code for the mod's build and tests. */
package com.mojang.blaze3d.platform;

public class TextureUtil {
	/** Binds the texture and allocates its levels 0..maxLevel, each half the size of the one before. */
	public static void prepareImage(int id, int maxLevel, int width, int height) {
		GlStateManager._bindTexture(id);
		for (int level = 0; level <= Math.max(0, maxLevel); level++) {
			GlStateManager._texImage2D(3553, level, 6408, Math.max(1, width >> level), Math.max(1, height >> level), 0, 6408, 5121, null);
		}
	}
}
