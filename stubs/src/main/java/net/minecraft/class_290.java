/* Stand-in for Minecraft's VertexFormats (class_290): the vanilla formats the mod names, with their real layouts. */
package net.minecraft;

/**
 * Only three formats are defined here, unlike the game's VertexFormats, which also has others such
 * as POSITION_COLOR.
 */
public class class_290 {
	public static final class_293 field_1580 = class_293.method_60833().method_60842("Position", class_296.field_52107)
			.method_60842("Color", class_296.field_52108).method_60842("UV0", class_296.field_52109).method_60842("UV1", class_296.field_52111)
			.method_60842("UV2", class_296.field_52112).method_60842("Normal", class_296.field_52113).method_60841(1).method_60840();
	public static final class_293 field_1590 = class_293.method_60833().method_60842("Position", class_296.field_52107)
			.method_60842("Color", class_296.field_52108).method_60842("UV0", class_296.field_52109).method_60842("UV2", class_296.field_52112)
			.method_60842("Normal", class_296.field_52113).method_60841(1).method_60840();
	public static final class_293 field_20888 = class_293.method_60833().method_60842("Position", class_296.field_52107)
			.method_60842("Color", class_296.field_52108).method_60842("UV0", class_296.field_52109).method_60842("UV2", class_296.field_52112)
			.method_60840();
}
