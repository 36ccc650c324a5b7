/* Stand-in for Minecraft's BooleanBiFunction (class_247), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_247 {
	class_247 field_16886 = null;
}
