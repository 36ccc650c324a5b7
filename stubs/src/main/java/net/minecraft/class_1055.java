/* Stand-in for Minecraft's TextureStitcher (class_1055): packs for real. Sizes are rounded up to the mip level's block;
 * the area grows by powers of two up to the maximum and is filled shelf by shelf, tallest sprites first; when the
 * maximum is reached and a sprite is left over, stitch throws class_1054. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1055<T extends class_1055.class_7769> {
	private final int field_5240;
	private final int field_5238;
	private final int field_5243;
	private final List<T> field_5237 = new ArrayList<>();
	private final List<Placed<T>> placed = new ArrayList<>();
	private int field_5242;
	private int field_5241;

	public class_1055(int maxWidth, int maxHeight, int mipLevel) {
		this.field_5240 = maxWidth;
		this.field_5238 = maxHeight;
		this.field_5243 = mipLevel;
	}

	public void method_4553(T info) { field_5237.add(info); }

	public void method_4557() {
		List<T> sorted = new ArrayList<>(field_5237);
		sorted.sort(Comparator.<T>comparingInt(s -> -method_4551(s.method_45815(), field_5243))
				.thenComparingInt(s -> -method_4551(s.method_45807(), field_5243)).thenComparing(s -> s.method_45816().toString()));
		long area = 0;
		int widest = 1, tallest = 1;
		for (T s : sorted) {
			int w = method_4551(s.method_45807(), field_5243), h = method_4551(s.method_45815(), field_5243);
			area += (long) w * h;
			widest = Math.max(widest, w);
			tallest = Math.max(tallest, h);
		}
		int width = 1, height = 1, left = 0;
		while (width < widest || height < tallest || (long) width * height < area || (left = shelve(sorted, width, height)) >= 0) {
			if (width <= height && width * 2 <= field_5240) width *= 2;
			else if (height * 2 <= field_5238) height *= 2;
			else if (width * 2 <= field_5240) width *= 2;
			else throw new class_1054(sorted.get(Math.max(left, 0)), new ArrayList<>(sorted));
		}
		field_5242 = width;
		field_5241 = height;
	}

	/** Places the sprites in rows; the index of the first one that does not fit, or -1. */
	private int shelve(List<T> sorted, int width, int height) {
		placed.clear();
		int x = 0, y = 0, row = 0;
		for (int i = 0; i < sorted.size(); i++) {
			T s = sorted.get(i);
			int w = method_4551(s.method_45807(), field_5243), h = method_4551(s.method_45815(), field_5243);
			if (x + w > width) {
				x = 0;
				y += row;
				row = 0;
			}
			if (w > width || y + h > height) return i;
			placed.add(new Placed<>(s, x, y));
			x += w;
			row = Math.max(row, h);
		}
		return -1;
	}

	/** applyMipLevel: the size rounded up to a multiple of 2^mipLevel. */
	static int method_4551(int size, int mipLevel) {
		return ((size + (1 << mipLevel) - 1) >> mipLevel) << mipLevel;
	}

	public int method_4554() { return field_5242; }
	public int method_4555() { return field_5241; }

	public void method_4549(class_1055.class_4726<T> consumer) {
		for (Placed<T> p : placed) consumer.load(p.sprite(), p.x(), p.y());
	}

	private record Placed<T>(T sprite, int x, int y) {}

	public interface class_7769 {
		int method_45807();
		int method_45815();
		class_2960 method_45816();
	}

	public interface class_4726<T extends class_1055.class_7769> {
		void load(T info, int x, int y);
	}
}
