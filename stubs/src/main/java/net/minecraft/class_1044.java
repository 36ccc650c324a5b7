/* Stand-in for Minecraft's AbstractTexture (class_1044), plain code for the mod's build and tests. */
package net.minecraft;

import java.io.IOException;

import com.mojang.blaze3d.platform.GlStateManager;

public abstract class class_1044 {
	protected int field_5204 = -1;

	public abstract void method_4625(class_3300 manager) throws IOException;
	/** getGlId: a texture id from the device, taken on first use. */
	public int method_4624() {
		if (field_5204 == -1) {
			int[] id = new int[1];
			GlStateManager._genTextures(id);
			field_5204 = id[0];
		}
		return field_5204;
	}
	public void method_4528() { field_5204 = -1; }
	public void method_4527(boolean bilinear, boolean mipmap) {}
	public void method_23207() {}
}
