/* Stand-in for Minecraft's GlStateManager (GL calls), plain code for the mod's build and tests. */
package com.mojang.blaze3d.platform;

import java.nio.ByteBuffer;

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
}
