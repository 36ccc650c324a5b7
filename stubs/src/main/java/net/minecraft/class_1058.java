/* Stand-in for Minecraft's Sprite (class_1058): a sprite's contents placed at x, y of an atlas. */
package net.minecraft;

public class class_1058 {
	private final class_2960 field_40552;
	private final class_7764 field_40553;
	private final int field_5258;
	private final int field_5256;

	protected class_1058(class_2960 atlasId, class_7764 contents, int atlasWidth, int atlasHeight, int x, int y) {
		this.field_40552 = atlasId;
		this.field_40553 = contents;
		this.field_5258 = x;
		this.field_5256 = y;
	}

	public class_7764 method_45851() { return field_40553; }
	public class_2960 method_45852() { return field_40552; }
	public int method_35806() { return field_5258; }
	public int method_35807() { return field_5256; }

	/** upload: writes the contents at x, y of the bound atlas texture. */
	public void method_4584() { field_40553.method_45809(field_5258, field_5256); }
}
