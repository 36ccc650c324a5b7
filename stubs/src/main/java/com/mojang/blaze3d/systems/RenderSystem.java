/* Stand-in for Minecraft's RenderSystem (render thread and GL device limits), plain code for the mod's build and tests. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;
import net.minecraft.class_5944;
import org.joml.Matrix4f;

public class RenderSystem {
	/** A fixed, realistic device limit for GL_MAX_TEXTURE_SIZE. */
	public static int maxSupportedTextureSize() { return 16384; }

	public static boolean isOnRenderThread() { return false; }
	public static void recordRenderCall(RenderCall call) {}
	public static class_5944 getShader() { return null; }
	public static Matrix4f getProjectionMatrix() { return null; }
}
