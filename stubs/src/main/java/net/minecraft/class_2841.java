/* Stand-in for Minecraft's PalettedContainer (class_2841): a palette and a palette index per cell, 4x4x4 cells as for biomes. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_2841<T> implements class_7522<T> {
	private final class_2359<T> field_34559;
	private final List<T> palette = new ArrayList<>();
	private final byte[] data = new byte[64];

	/** Every cell holds {@code object} at first. */
	public class_2841(class_2359<T> idList, T object) {
		this.field_34559 = idList;
		palette.add(object);
	}

	@Override
	public T method_12321(int x, int y, int z) { return palette.get(data[(y << 2 | z) << 2 | x]); }

	/** hasAny: asks the palette, as the game does. */
	@Override
	public boolean method_19526(Predicate<T> predicate) { return palette.stream().anyMatch(predicate); }

	/** readPacket: the palette's size and raw ids, then each cell's palette index. */
	public void method_12326(class_2540 buf) {
		palette.clear();
		for (int n = buf.method_10816(); n > 0; n--) palette.add(field_34559.method_10200(buf.method_10816()));
		for (int i = 0; i < data.length; i++) data[i] = (byte) buf.method_10816();
	}
}
