/* Stand-in for Minecraft's BakedQuad (class_777), plain code for the mod's build and tests. */
package net.minecraft;

public class class_777 {
	public class_1058 method_35788() { return null; }
}
