/* Stand-in for Iris's BlockEntityRenderStateShard, plain code for the mod's build and tests. */
package net.irisshaders.iris.layer;

import net.minecraft.class_4668;

public final class BlockEntityRenderStateShard extends class_4668 {
	public static final BlockEntityRenderStateShard INSTANCE = new BlockEntityRenderStateShard();

	private BlockEntityRenderStateShard() {
		super("iris:is_block_entity", () -> {}, () -> {});
	}
}
