/* Stand-in for Minecraft's SpriteAtlasTexture (class_1059): an atlas texture; upload allocates it on the device at
 * the stitched size and uploads every sprite into it. */
package net.minecraft;

import java.util.Map;

import com.mojang.blaze3d.platform.TextureUtil;

public class class_1059 extends class_1044 {
	public static final class_2960 field_5275 = class_2960.method_60656("textures/atlas/blocks.png");
	private final class_2960 field_21749;
	private Map<class_2960, class_1058> field_5280 = Map.of();
	int field_43113;
	int field_43114;

	public class_1059(class_2960 id) { this.field_21749 = id; }

	@Override
	public void method_4625(class_3300 manager) {}
	public class_2960 method_24106() { return field_21749; }

	public void method_45848(class_7766.class_7767 stitchResult) {
		System.out.println("[Stand-in] Created: " + stitchResult.comp_1040() + "x" + stitchResult.comp_1041() + "x"
				+ stitchResult.comp_1042() + " " + field_21749 + "-atlas");
		TextureUtil.prepareImage(this.method_4624(), stitchResult.comp_1042(), stitchResult.comp_1040(), stitchResult.comp_1041());
		field_43113 = stitchResult.comp_1040();
		field_43114 = stitchResult.comp_1041();
		field_5280 = Map.copyOf(stitchResult.comp_1044());
		for (class_1058 sprite : field_5280.values()) sprite.method_4584();
	}
}
