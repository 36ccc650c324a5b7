/* Stand-in for Minecraft's BooleanBiFunction (class_247), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_247 {
	/** ONLY_FIRST: true where the first shape is filled and the second is not. */
	class_247 field_16886 = (a, b) -> a && !b;

	boolean apply(boolean a, boolean b);
}
