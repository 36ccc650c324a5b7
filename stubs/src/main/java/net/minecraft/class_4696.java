/* Stand-in for Minecraft's RenderLayers (class_4696), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.impl.blockrenderlayer.BlockRenderLayerMapImpl;

public class class_4696 {
	/** BLOCKS: the blocks that are not solid; mods add theirs through Fabric API's BlockRenderLayerMap. */
	private static final Map<class_2248, class_1921> field_21469 = new HashMap<>();

	static {
		// Fabric API's mixin into this class hands the map to BlockRenderLayerMap.
		BlockRenderLayerMapImpl.initialize(field_21469::put);
	}

	/** getBlockLayer: the layer the state's block is mapped to, solid when none. */
	public static class_1921 method_23679(class_2680 state) {
		class_1921 layer = field_21469.get(state.method_26204());
		return layer != null ? layer : class_1921.method_23577();
	}

	public static class_1921 method_23678(class_1799 stack, boolean direct) { return null; }
}
