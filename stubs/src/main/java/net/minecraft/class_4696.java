/* Stand-in for Minecraft's RenderLayers (class_4696): the block layer map and the item layer choice. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.impl.blockrenderlayer.BlockRenderLayerMapImpl;

public class class_4696 {
	/** BLOCKS: the blocks that are not solid; mods add theirs through Fabric API's BlockRenderLayerMap. */
	public static final Map<class_2248, class_1921> field_21469 = new HashMap<>();

	static {
		// Fabric API's mixin into this class hands the map to BlockRenderLayerMap.
		BlockRenderLayerMapImpl.initialize(field_21469::put);
	}

	/** getBlockLayer: the layer the state's block is mapped to, solid when none. */
	public static class_1921 method_23679(class_2680 state) {
		class_1921 layer = field_21469.get(state.method_26204());
		return layer != null ? layer : class_1921.method_23577();
	}

	/**
	 * getItemLayer, with graphics below fabulous: a block item whose block is translucent takes the entity
	 * translucent-cull layer, other block items the entity cutout layer; other items take the item entity
	 * translucent-cull layer when direct, else the entity one.
	 */
	public static class_1921 method_23678(class_1799 stack, boolean direct) {
		if (stack.method_7909() instanceof class_1747 item) {
			class_1921 layer = field_21469.getOrDefault(item.method_7711(), class_1921.method_23577());
			return layer == class_1921.method_23583() ? class_4722.method_24076() : class_4722.method_24074();
		}
		return direct ? class_4722.method_29382() : class_4722.method_24076();
	}
}
