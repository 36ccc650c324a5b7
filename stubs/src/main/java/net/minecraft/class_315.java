/* Stand-in for Minecraft's GameOptions (class_315), plain code for the mod's build and tests. */
package net.minecraft;

public class class_315 {
	public class_304 field_1832;
	public class_304[] field_1839;

	public void method_1640() {}
}
