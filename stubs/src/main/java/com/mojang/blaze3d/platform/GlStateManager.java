/* Stand-in for Minecraft's GlStateManager (GL calls), plain code for the mod's build and tests. For textures it is the
 * device: it hands out texture ids and remembers each id's allocated size, so a texture's residency can be read back. */
package com.mojang.blaze3d.platform;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

public class GlStateManager {
	public static void _glBindFramebuffer(int target, int framebuffer) {}
	public static void _glDeleteFramebuffers(int framebuffer) {}
	public static void _glUseProgram(int program) {}
	public static void _drawElements(int mode, int count, int type, long indices) {}
	public static void _clear(int mask, boolean getError) {}
	public static int _getInteger(int pname) { return 0; }
	public static void _readPixels(int x, int y, int width, int height, int format, int type, ByteBuffer pixels) {}
	public static void _readPixels(int x, int y, int width, int height, int format, int type, long pixels) {}
	public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {}
	public static void _glCopyTexSubImage2D(int target, int level, int xOffset, int yOffset, int x, int y, int width, int height) {}
	public static void _glFramebufferTexture2D(int target, int attachment, int textureTarget, int texture, int level) {}
	public static void _glFramebufferRenderbuffer(int target, int attachment, int renderbufferTarget, int renderbuffer) {}
	public static int glCheckFramebufferStatus(int target) { return 0; }
	public static void _glDrawPixels(int width, int height, int format, int type, long pixels) {}
	public static void _deleteTexture(int texture) {}
	public static void _deleteTextures(int[] textures) {}
	public static void _glDeleteRenderbuffers(int renderbuffer) {}

	/** The device's record: texture id to its level 0 width and height. */
	private static final Map<Integer, int[]> TEXTURES = new HashMap<>();
	private static int nextTexture = 1;
	private static int boundTexture;

	public static void _genTextures(int[] ids) {
		for (int i = 0; i < ids.length; i++) ids[i] = nextTexture++;
	}

	public static void _bindTexture(int texture) { boundTexture = texture; }

	/** Allocates a level of the bound texture; level 0 sets its size. */
	public static void _texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, IntBuffer pixels) {
		if (level == 0) TEXTURES.put(boundTexture, new int[] {width, height});
	}

	/** Writes into the bound texture; a region outside what is allocated is an error, as GL_INVALID_VALUE. */
	public static void _texSubImage2D(int target, int level, int x, int y, int width, int height, int format, int type, long pixels) {
		int[] size = TEXTURES.getOrDefault(boundTexture, new int[2]);
		if (x < 0 || y < 0 || x + width > Math.max(1, size[0] >> level) || y + height > Math.max(1, size[1] >> level)) {
			throw new IllegalStateException("GL_INVALID_VALUE: " + width + "x" + height + " at " + x + "," + y + " level " + level
					+ " outside texture " + boundTexture + " (" + size[0] + "x" + size[1] + ")");
		}
	}

	/** GL_TEXTURE_WIDTH (0x1000) or GL_TEXTURE_HEIGHT (0x1001) of a level of the bound texture; 0 when not allocated. */
	public static int _getTexLevelParameter(int target, int level, int pname) {
		int[] size = TEXTURES.getOrDefault(boundTexture, new int[2]);
		return size[pname - 0x1000] >> level;
	}
}
