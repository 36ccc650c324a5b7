/* Stand-in for Fabric API's BlockRenderLayerMapImpl: keeps the blocks put before RenderLayers is loaded, then writes
 * through to its map. */
package net.fabricmc.fabric.impl.blockrenderlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;
import net.minecraft.class_2248;

public final class BlockRenderLayerMapImpl implements BlockRenderLayerMap {
	private static final Map<class_2248, class_1921> PENDING = new HashMap<>();
	private static BiConsumer<class_2248, class_1921> blockHandler = PENDING::put;

	@Override
	public void putBlock(class_2248 block, class_1921 renderLayer) {
		blockHandler.accept(block, renderLayer);
	}

	/** Called as RenderLayers is loaded, with its map's put. */
	public static void initialize(BiConsumer<class_2248, class_1921> blockHandlerIn) {
		PENDING.forEach(blockHandlerIn);
		blockHandler = blockHandlerIn;
	}
}
