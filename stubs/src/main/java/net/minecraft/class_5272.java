/* Stand-in for Minecraft's ModelPredicateProviderRegistry (class_5272), plain code for the mod's build and tests. */
package net.minecraft;

public class class_5272 {
	public static class_1800 method_27878(class_1799 stack, class_2960 id) { return null; }
}
