/* Stand-in for Minecraft's BlockEntity (class_2586), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_2586 {
	public class_2338 method_11016() { return null; }
}
