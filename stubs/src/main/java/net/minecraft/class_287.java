/* Stand-in for Minecraft's BufferBuilder (class_287): keeps its format and the two fast-path flags. */
package net.minecraft;

public class class_287 implements class_4588 {
	private final class_293 field_1565;
	private final boolean field_21594;
	private final boolean field_21595;

	/** Reads class_296.field_52107 (POSITION) first, as the game does: BufferBuilderLiteEntityMixin's @At. */
	public class_287(class_9799 allocator, class_293.class_5596 drawMode, class_293 format) {
		if (!format.method_60836(class_296.field_52107)) throw new IllegalArgumentException("Cannot build mesh with no position element");
		this.field_1565 = format;
		boolean entity = format == class_290.field_1580;
		this.field_21594 = entity || format == class_290.field_1590;
		this.field_21595 = entity;
	}
}
