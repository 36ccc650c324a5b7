/* Stand-in for Minecraft's TranslucentBlock (class_2373), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2373 extends class_2248 {
}
