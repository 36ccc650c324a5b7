/* Stand-in for Sodium 0.6.13's BlockRenderer (terrain block meshing), plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline;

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
	protected class_1920 level;
	protected class_5819 random;
	protected class_1921 type;
	protected class_1921 defaultRenderType;
	protected SodiumModelData modelData;

	/** The real one also takes the chunk build buffers and the translucency collector. */
	public void prepare(class_1920 level) {
		this.level = level;
	}

	public void release() {
		this.level = null;
	}

	public void renderModel(class_1087 model, class_2680 state, class_2338 pos, class_2338 origin) {
		this.type = class_4696.method_23679(state);
		Iterable<class_1921> renderTypes = PlatformModelAccess.getInstance().getModelRenderTypes(this.level, model, state, pos, this.random, this.modelData);
		this.defaultRenderType = class_4696.method_23679(state);
		for (class_1921 t : renderTypes) {
			this.type = t;
		}
		this.type = null;
		this.defaultRenderType = null;
	}
}
