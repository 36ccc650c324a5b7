/*
 * Texture for one atlas page whose GPU image is filled from a stitch result or shrunk to a 1x1
 * image. setStitch swaps in a new stitch and always collapses the image; it then waits on the old
 * stitch and closes its sprite images. uploadFull sizes the texture to the stitch and uploads
 * every sprite, at most once until the next collapse. The last-used tick lets callers pick
 * resident pages to collapse.
 */
package ignis.votiveoptimizer.core;

import com.mojang.blaze3d.platform.TextureUtil;

import net.minecraft.class_1044;
import net.minecraft.class_1058;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_7766;

public class StreamedPageTexture extends class_1044 {
	private final class_2960 pageId;
	private class_7766.class_7767 stitch;
	/**
	 * True only between uploadFull and the next collapse, and it blocks repeated uploads.
	 */
	private boolean resident;
	private long lastUsedTick;

	public StreamedPageTexture(class_2960 pageId) {
		this.pageId = pageId;
	}

	@Override
	public void method_4625(class_3300 manager) {
	}

	public void setStitch(class_7766.class_7767 stitch) {
		class_7766.class_7767 old = this.stitch;
		this.stitch = stitch;
		collapse();
		if (old != null && old != stitch) {
			// Waits on the old stitch's future before closing its sprite images, so they are not
			// closed while that work is pending.
			old.comp_1045().join();
			for (class_1058 sprite : old.comp_1044().values()) {
				sprite.method_45851().close();
			}
		}
	}

	public void uploadFull() {
		class_7766.class_7767 s = stitch;
		// Nothing is done with no stitch or when the page is already uploaded.
		if (s == null || resident) return;
		// TextureUtil.prepareImage takes the mip level, then width and height, here comp_1042,
		// comp_1040 and comp_1041.
		TextureUtil.prepareImage(this.method_4624(), s.comp_1042(), s.comp_1040(), s.comp_1041());
		for (class_1058 sprite : s.comp_1044().values()) {
			sprite.method_4584();
		}
		this.method_4527(false, s.comp_1042() > 0);
		resident = true;
	}

	public void collapse() {
		// Resizing to 1x1 with mip level 0 drops the page's full image but keeps the same texture
		// id.
		TextureUtil.prepareImage(this.method_4624(), 0, 1, 1);
		resident = false;
	}

	public boolean isResident() {
		return resident;
	}

	public void markUsed(long tick) {
		lastUsedTick = tick;
	}

	public long lastUsedTick() {
		return lastUsedTick;
	}

	public class_2960 pageId() {
		return pageId;
	}

	public void joinReady() {
		class_7766.class_7767 s = stitch;
		if (s != null) s.comp_1045().join();
	}
}
