/* Stand-in for Sodium 0.6.13's ChunkBuilderMeshingTask: builds one section, block by block, with a worker's BlockRenderer. */
package net.caffeinemc.mods.sodium.client.render.chunk.compile.tasks;

import net.caffeinemc.mods.sodium.client.render.chunk.compile.ChunkBuildBuffers;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockRenderer;
import net.caffeinemc.mods.sodium.client.world.LevelSlice;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class ChunkBuilderMeshingTask {
	private final LevelSlice slice;

	public ChunkBuilderMeshingTask(LevelSlice slice) {
		this.slice = slice;
	}

	/** The real one takes the worker's build context, which holds its BlockRenderer. */
	public ChunkBuildBuffers execute(BlockRenderer blockRenderer) {
		ChunkBuildBuffers buffers = new ChunkBuildBuffers();
		// The stand-in has no block models; the renderer reads neither model nor positions.
		class_2338 origin = new class_2338(0, 0, 0);
		class_2338.class_2339 blockPos = new class_2338.class_2339();
		blockRenderer.prepare(buffers, this.slice);
		try {
			for (int y = 0; y < 16; y++) {
				for (int z = 0; z < 16; z++) {
					for (int x = 0; x < 16; x++) {
						class_2680 blockState = this.slice.getBlockState(x, y, z);
						if (blockState != null) blockRenderer.renderModel(null, blockState, blockPos, origin);
					}
				}
			}
		} finally {
			blockRenderer.release();
		}
		return buffers;
	}
}
