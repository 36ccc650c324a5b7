/* Stand-in for Minecraft's GameRenderer (class_757), plain code for the mod's build and tests. */
package net.minecraft;

public class class_757 {
	public class_4184 method_19418() { return null; }
}
