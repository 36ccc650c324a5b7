/* Stand-in for Sodium 0.6.13's ChunkBuildBuffers: what a section build produced, here the blocks put in each render layer. */
package net.caffeinemc.mods.sodium.client.render.chunk.compile;

import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import net.minecraft.class_1921;

public class ChunkBuildBuffers {
	private final Reference2IntOpenHashMap<class_1921> blocks = new Reference2IntOpenHashMap<>();

	public void add(class_1921 layer) {
		this.blocks.addTo(layer, 1);
	}

	public int count(class_1921 layer) {
		return this.blocks.getInt(layer);
	}
}
