/* Stand-in for Minecraft's VertexFormatElement (class_296): registered elements with id, type and count. */
package net.minecraft;

/**
 * Registers the six vertex elements in a 32-slot table by id; unlike the game's record, this keeps
 * no uvIndex or usage and skips its id-range check.
 */
public final class class_296 {
	private static final class_296[] field_52114 = new class_296[32];
	public static final class_296 field_52107 = method_60845(0, 0, class_296.class_297.FLOAT, class_296.class_298.POSITION, 3);
	public static final class_296 field_52108 = method_60845(1, 0, class_296.class_297.UBYTE, class_296.class_298.COLOR, 4);
	public static final class_296 field_52109 = method_60845(2, 0, class_296.class_297.FLOAT, class_296.class_298.UV, 2);
	public static final class_296 field_52111 = method_60845(3, 1, class_296.class_297.SHORT, class_296.class_298.UV, 2);
	public static final class_296 field_52112 = method_60845(4, 2, class_296.class_297.SHORT, class_296.class_298.UV, 2);
	public static final class_296 field_52113 = method_60845(5, 0, class_296.class_297.BYTE, class_296.class_298.NORMAL, 3);

	private final int id;
	private final class_296.class_297 type;
	private final int count;

	public class_296(int id, int uvIndex, class_296.class_297 type, class_296.class_298 usage, int count) {
		this.id = id;
		this.type = type;
		this.count = count;
	}

	public static class_296 method_60845(int id, int uvIndex, class_296.class_297 type, class_296.class_298 usage, int count) {
		class_296 element = new class_296(id, uvIndex, type, usage, count);
		if (field_52114[id] != null) throw new IllegalArgumentException("Duplicate element registration for: " + id);
		field_52114[id] = element;
		return element;
	}

	public static class_296 method_60844(int id) { return field_52114[id]; }

	public int id() { return id; }

	public int method_60843() { return 1 << id; }

	public int method_60847() { return type.field_1618 * count; }

	public enum class_297 {
		FLOAT(4), UBYTE(1), BYTE(1), USHORT(2), SHORT(2);

		final int field_1618;

		class_297(int byteLength) { this.field_1618 = byteLength; }
	}

	public enum class_298 { POSITION, NORMAL, COLOR, UV, GENERIC }
}
