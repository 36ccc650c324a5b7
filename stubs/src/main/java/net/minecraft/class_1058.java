/* Stand-in for Minecraft's Sprite (class_1058), plain code for the mod's build and tests. */
package net.minecraft;

public class class_1058 {
	private final class_2960 field_40552;
	private final class_7764 field_40553;

	protected class_1058(class_2960 atlasId, class_7764 contents, int atlasWidth, int atlasHeight, int x, int y) {
		this.field_40552 = atlasId;
		this.field_40553 = contents;
	}

	public class_7764 method_45851() { return field_40553; }
	public class_2960 method_45852() { return field_40552; }
	public void method_4584() {}
}
