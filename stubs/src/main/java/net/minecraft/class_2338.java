/* Stand-in for Minecraft's BlockPos (class_2338), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2338 extends class_2382 {
	public long method_10063() { return 0; }

	public static class class_2339 extends class_2338 {
	}
}
