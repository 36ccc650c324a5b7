/* Stand-in for Minecraft's TexturedRenderLayers (class_4722): the block atlas's entity layers. */
package net.minecraft;

public class class_4722 {
	private static final class_1921 field_21701 = class_1921.method_23576(class_1059.field_5275);
	private static final class_1921 field_21703 = class_1921.method_23689(class_1059.field_5275);
	private static final class_1921 field_25286 = class_1921.method_29379(class_1059.field_5275);

	public static class_1921 method_24074() { return field_21701; }
	public static class_1921 method_24076() { return field_21703; }
	public static class_1921 method_29382() { return field_25286; }
}
