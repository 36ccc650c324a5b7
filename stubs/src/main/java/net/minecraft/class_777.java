/* Stand-in for Minecraft's BakedQuad (class_777), plain code for the mod's build and tests. */
package net.minecraft;

public class class_777 {
	protected final class_1058 field_4176;

	public class_777(int[] vertexData, int colorIndex, class_2350 face, class_1058 sprite, boolean shade) {
		this.field_4176 = sprite;
	}

	public class_1058 method_35788() { return field_4176; }
}
