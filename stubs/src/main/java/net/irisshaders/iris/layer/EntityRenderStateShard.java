/* Stand-in for Iris's EntityRenderStateShard, plain code for the mod's build and tests. */
package net.irisshaders.iris.layer;

import net.minecraft.class_4668;

public final class EntityRenderStateShard extends class_4668 {
	public static final EntityRenderStateShard INSTANCE = new EntityRenderStateShard();

	private EntityRenderStateShard() {
		super("iris:is_entity", () -> {}, () -> {});
	}
}
