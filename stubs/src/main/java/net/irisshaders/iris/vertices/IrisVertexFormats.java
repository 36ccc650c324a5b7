/* Stand-in for Iris 1.8.8's IrisVertexFormats (only the glyph format), plain code for the mod's build and tests. */
package net.irisshaders.iris.vertices;

import net.minecraft.class_293;
import net.minecraft.class_296;

public class IrisVertexFormats {
	public static final class_296 ENTITY_ID_ELEMENT = class_296.method_60845(11, 11, class_296.class_297.USHORT, class_296.class_298.UV, 3);
	public static final class_296 MID_TEXTURE_ELEMENT = class_296.method_60845(12, 12, class_296.class_297.FLOAT, class_296.class_298.GENERIC, 2);
	public static final class_296 TANGENT_ELEMENT = class_296.method_60845(13, 13, class_296.class_297.BYTE, class_296.class_298.GENERIC, 4);

	public static final class_293 GLYPH = class_293.method_60833()
			.method_60842("Position", class_296.field_52107)
			.method_60842("Color", class_296.field_52108)
			.method_60842("UV0", class_296.field_52109)
			.method_60842("UV2", class_296.field_52112)
			.method_60842("Normal", class_296.field_52113)
			.method_60841(1)
			.method_60842("iris_Entity", ENTITY_ID_ELEMENT)
			.method_60842("mc_midTexCoord", MID_TEXTURE_ELEMENT)
			.method_60842("at_tangent", TANGENT_ELEMENT)
			.method_60840();
}
