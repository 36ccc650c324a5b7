/* Stand-in for Minecraft's Camera (class_4184), plain code for the mod's build and tests. */
package net.minecraft;

public class class_4184 {
	public class_243 method_19326() { return null; }
}
