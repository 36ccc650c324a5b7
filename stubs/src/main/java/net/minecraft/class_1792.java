/* Stand-in for Minecraft's Item (class_1792), plain code for the mod's build and tests. */
package net.minecraft;

public class class_1792 implements class_1935 {
	public class_1792(class_1792.class_1793 settings) {}

	@Override public class_1792 method_8389() { return this; }

	/** hasGlint: enchanted stacks glint in the game, and items such as the nether star override it; no stack here has enchantments. */
	public boolean method_7886(class_1799 stack) { return false; }

	public static class class_1793 {}
}
