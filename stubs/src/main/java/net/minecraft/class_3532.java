/* Stand-in for Minecraft's MathHelper (class_3532), plain code for the mod's build and tests. */
package net.minecraft;

public class class_3532 {
	public static int method_15351(int value) { return 31 - Integer.numberOfLeadingZeros(value); }
}
