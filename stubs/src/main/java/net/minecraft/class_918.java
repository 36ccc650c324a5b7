/* Stand-in for Minecraft's ItemRenderer (class_918), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.List;

public class class_918 {
	public static class_4588 method_29711(class_4597 provider, class_1921 layer, boolean solid, boolean glint) { return null; }
	public static class_4588 method_23181(class_4597 provider, class_1921 layer, boolean solid, boolean glint) { return null; }

	/** Calls method_23182 (renderBakedItemModel): ItemRendererMixin's @At. */
	public void method_23179(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
		this.method_23182(model, stack, light, overlay, matrices, method_23181(vertexConsumers, class_4696.method_23678(stack, true), true, stack.method_7958()));
	}

	private void method_23182(class_1087 model, class_1799 stack, int light, int overlay, class_4587 matrices, class_4588 vertices) {}

	private void method_23180(class_4587 matrices, class_4588 vertices, List<class_777> quads, class_1799 stack, int light, int overlay) {}
}
