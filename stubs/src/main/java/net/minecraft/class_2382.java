/* Stand-in for Minecraft's Vec3i (class_2382), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2382 {
	protected int field_11175;
	protected int field_11174;
	protected int field_11173;

	public class_2382(int x, int y, int z) {
		this.field_11175 = x;
		this.field_11174 = y;
		this.field_11173 = z;
	}

	public int method_10263() { return field_11175; }
	public int method_10264() { return field_11174; }
	public int method_10260() { return field_11173; }
	public String method_23854() { return field_11175 + ", " + field_11174 + ", " + field_11173; }
}
