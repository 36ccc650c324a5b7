/* Stand-in for Minecraft's ItemStack (class_1799), plain code for the mod's build and tests. */
package net.minecraft;

public final class class_1799 {
	public class_1792 method_7909() { return null; }
	public boolean method_7958() { return false; }
}
