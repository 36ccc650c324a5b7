/* Stand-in for Minecraft's RenderLayers (class_4696): the block layer map and the item layer choice. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4696 {
	/** The layers of blocks that are not solid: the game sets its own, mods add theirs (Fabric's BlockRenderLayerMap). */
	public static final Map<class_2248, class_1921> field_21469 = new HashMap<>();

	public static class_1921 method_23679(class_2680 state) { return null; }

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
