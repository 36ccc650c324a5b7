/* Stand-in for Minecraft's StainedGlassPaneBlock (class_2504), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2504 extends class_2248 {
}
