/* Stand-in for Minecraft's RenderCall (a task queued for the render thread), plain code for the mod's build and tests. */
package com.mojang.blaze3d.pipeline;

public interface RenderCall {
	void execute();
}
