/* Stand-in for Minecraft's Vec3i (class_2382), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2382 {
	public int method_10263() { return 0; }
	public int method_10264() { return 0; }
	public int method_10260() { return 0; }
	public String method_23854() { return null; }
}
