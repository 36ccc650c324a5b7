/* Stand-in for Minecraft's ItemRenderer (class_918): picks an item's layer and consumer and draws its model's quads. */
package net.minecraft;

import java.util.List;

public class class_918 {
	/** getDirectItemGlintConsumer: the layer's consumer, joined to the glint layer's when the stack glints. */
	public static class_4588 method_29711(class_4597 provider, class_1921 layer, boolean solid, boolean glint) {
		return glint ? class_4720.method_24037(provider.getBuffer(solid ? class_1921.method_23590() : class_1921.method_29707()), provider.getBuffer(layer)) : provider.getBuffer(layer);
	}

	/** getItemGlintConsumer, with graphics below fabulous. */
	public static class_4588 method_23181(class_4597 provider, class_1921 layer, boolean solid, boolean glint) {
		return glint ? class_4720.method_24037(provider.getBuffer(solid ? class_1921.method_23590() : class_1921.method_23591()), provider.getBuffer(layer)) : provider.getBuffer(layer);
	}

	/**
	 * renderItem: the GUI, the first-person hands and items other than translucent blocks and stained glass panes
	 * take the direct consumer; then calls method_23182 (renderBakedItemModel): ItemRendererMixin's @At.
	 */
	public void method_23179(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
		boolean direct = true;
		if (renderMode != class_811.field_4317 && !renderMode.method_29998() && stack.method_7909() instanceof class_1747 item) {
			class_2248 block = item.method_7711();
			direct = !(block instanceof class_2373) && !(block instanceof class_2504);
		}
		class_1921 layer = class_4696.method_23678(stack, direct);
		class_4588 vertices = direct
				? method_29711(vertexConsumers, layer, true, stack.method_7958())
				: method_23181(vertexConsumers, layer, true, stack.method_7958());
		this.method_23182(model, stack, light, overlay, matrices, vertices);
	}

	/** renderBakedItemModel: the quads of each side, then the unsided ones, each list with the random reseeded to 42. */
	private void method_23182(class_1087 model, class_1799 stack, int light, int overlay, class_4587 matrices, class_4588 vertices) {
		class_5819 random = class_5819.method_43047();
		for (class_2350 side : class_2350.values()) {
			random.method_43052(42L);
			this.method_23180(matrices, vertices, model.method_4707(null, side, random), stack, light, overlay);
		}
		random.method_43052(42L);
		this.method_23180(matrices, vertices, model.method_4707(null, null, random), stack, light, overlay);
	}

	/** renderBakedItemQuads: each quad into the consumer, untinted (the stand-in has no item colors). */
	private void method_23180(class_4587 matrices, class_4588 vertices, List<class_777> quads, class_1799 stack, int light, int overlay) {
		class_4587.class_4665 entry = matrices.method_23760();
		for (class_777 quad : quads) {
			vertices.method_22919(entry, quad, 1.0F, 1.0F, 1.0F, 1.0F, light, overlay);
		}
	}
}
