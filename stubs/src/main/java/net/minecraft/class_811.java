/* Stand-in for Minecraft's ModelTransformationMode (class_811), plain code for the mod's build and tests. */
package net.minecraft;

public enum class_811 {
	field_4321, field_4322, field_4317, field_4318;

	/** isFirstPerson: the two first-person hands. */
	public boolean method_29998() { return this == field_4321 || this == field_4322; }
}
