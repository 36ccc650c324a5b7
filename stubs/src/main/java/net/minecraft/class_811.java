/* Stand-in for Minecraft's ModelTransformationMode (class_811), plain code for the mod's build and tests. */
package net.minecraft;

public enum class_811 {
	field_4317;

	public boolean method_29998() { return false; }
}
