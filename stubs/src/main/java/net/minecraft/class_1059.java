/* Stand-in for Minecraft's SpriteAtlasTexture (class_1059), plain code for the mod's build and tests. */
package net.minecraft;

public class class_1059 extends class_1044 {
	public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");
	private final class_2960 field_21749;

	public class_1059(class_2960 id) { this.field_21749 = id; }

	@Override
	public void method_4625(class_3300 manager) {}
	public class_2960 method_24106() { return field_21749; }
	public void method_45848(class_7766.class_7767 stitchResult) {}
}
