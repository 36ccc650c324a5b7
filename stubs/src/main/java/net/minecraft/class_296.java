/* Stand-in for Minecraft's VertexFormatElement (class_296), plain code for the mod's build and tests. */
package net.minecraft;

public final class class_296 {
	public static final class_296 field_52107 = null;
	public static final class_296 field_52108 = null;
	public static final class_296 field_52109 = null;
	public static final class_296 field_52112 = null;
	public static final class_296 field_52113 = null;

	public static class_296 method_60845(int id, int uvIndex, class_296.class_297 type, class_296.class_298 usage, int count) { return null; }

	public int method_60847() { return 0; }

	public enum class_297 { BYTE, USHORT, FLOAT }

	public enum class_298 { UV, GENERIC }
}
