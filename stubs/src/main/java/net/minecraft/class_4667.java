/* Stand-in for Minecraft's GameOptionsScreen (class_4667), plain code for the mod's build and tests. */
package net.minecraft;

public class class_4667 extends class_437 {
}
