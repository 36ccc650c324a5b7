/* Stand-in for Minecraft's ServerAddress (class_639), plain code for the mod's build and tests. */
package net.minecraft;

public final class class_639 {
	public String method_2952() { return null; }
}
