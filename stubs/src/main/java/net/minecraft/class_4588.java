/* Stand-in for Minecraft's VertexConsumer (class_4588), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_4588 {
	/** quad: takes one baked quad; a consumer keeps it its own way (the stand-in's buffer builder writes no vertices). */
	default void method_22919(class_4587.class_4665 matrix, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay) {}
}
