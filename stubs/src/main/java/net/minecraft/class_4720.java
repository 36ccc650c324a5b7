/* Stand-in for Minecraft's VertexConsumers (class_4720): joins two consumers, as the glint does. */
package net.minecraft;

public class class_4720 {
	/** union: every quad goes to the first consumer, then to the second. */
	public static class_4588 method_24037(class_4588 first, class_4588 second) {
		return new class_4588() {
			@Override
			public void method_22919(class_4587.class_4665 matrix, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay) {
				first.method_22919(matrix, quad, red, green, blue, alpha, light, overlay);
				second.method_22919(matrix, quad, red, green, blue, alpha, light, overlay);
			}
		};
	}
}
