/* Stand-in for Sodium 0.6.13's BlockRenderer (terrain block meshing): within a section build (prepare to release) it puts
 * each block into the render layers the platform names for it. */
package net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline;

import net.caffeinemc.mods.sodium.client.render.chunk.compile.ChunkBuildBuffers;
import net.caffeinemc.mods.sodium.client.services.PlatformModelAccess;
import net.caffeinemc.mods.sodium.client.services.SodiumModelData;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4696;
import net.minecraft.class_5819;

public class BlockRenderer {
	protected ChunkBuildBuffers buffers;
	protected class_1920 level;
	protected class_5819 random;
	protected class_1921 type;
	protected class_1921 defaultRenderType;
	protected SodiumModelData modelData;

	/** The real one also takes the translucency collector. */
	public void prepare(ChunkBuildBuffers buffers, class_1920 level) {
		this.buffers = buffers;
		this.level = level;
	}

	public void release() {
		this.buffers = null;
		this.level = null;
	}

	public void renderModel(class_1087 model, class_2680 state, class_2338 pos, class_2338 origin) {
		this.type = class_4696.method_23679(state);
		Iterable<class_1921> renderTypes = PlatformModelAccess.getInstance().getModelRenderTypes(this.level, model, state, pos, this.random, this.modelData);
		this.defaultRenderType = class_4696.method_23679(state);
		for (class_1921 t : renderTypes) {
			this.type = t;
			// The stand-in has no quads to emit: the block counts in the layer its quads would go to.
			if (this.buffers != null) this.buffers.add(t);
		}
		this.type = null;
		this.defaultRenderType = null;
	}
}
