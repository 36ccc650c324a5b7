/* Stand-in for Minecraft's SpriteContents (class_7764): a sprite's id, frame size and animation, and its upload into
 * the bound texture at every mip level it has. */
package net.minecraft;

import com.mojang.blaze3d.platform.GlStateManager;

public class class_7764 implements class_1055.class_7769, AutoCloseable {
	private final class_2960 field_40536;
	private final int field_40537;
	private final int field_40538;
	private final boolean animated;
	private int mipLevels;

	public class_7764(class_2960 id, int width, int height, boolean animated) {
		this.field_40536 = id;
		this.field_40537 = width;
		this.field_40538 = height;
		this.animated = animated;
	}

	@Override public int method_45807() { return field_40537; }
	@Override public int method_45815() { return field_40538; }
	@Override public class_2960 method_45816() { return field_40536; }

	/** createAnimator: null for a still sprite; an animator uploads its frame where the sprite sits and holds nothing to close. */
	public class_7768 method_45818() {
		return animated ? new class_7768() {
			@Override public void method_45824(int x, int y) { method_45809(x, y); }
			@Override public void close() {}
		} : null;
	}

	public void method_45808(int mipmapLevels) { this.mipLevels = mipmapLevels; }

	public void method_45809(int x, int y) {
		for (int level = 0; level <= mipLevels; level++) {
			GlStateManager._texSubImage2D(3553, level, x >> level, y >> level, field_40537 >> level, field_40538 >> level, 6408, 5121, 0L);
		}
	}

	@Override public void close() {}
}
