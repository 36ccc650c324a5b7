/* Stand-in for Minecraft's BlockItem (class_1747), plain code for the mod's build and tests. */
package net.minecraft;

public class class_1747 extends class_1792 {
	public class_2248 method_7711() { return null; }
}
