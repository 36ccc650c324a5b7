/* Stand-in for Minecraft's InputUtil (class_3675), plain code for the mod's build and tests. */
package net.minecraft;

public class class_3675 {
	public static final class_3675.class_306 field_16237 = null;

	public static final class class_306 {
	}
}
