/* Stand-in for Minecraft's ItemStack (class_1799), plain code for the mod's build and tests. */
package net.minecraft;

public final class class_1799 {
	private final class_1792 field_8038;

	public class_1799(class_1935 item) { this.field_8038 = item.method_8389(); }

	public class_1792 method_7909() { return field_8038; }
	public boolean method_7958() { return field_8038.method_7886(this); }
}
