/* Stand-in for Minecraft's DrawContext (class_332), plain code for the mod's build and tests. */
package net.minecraft;

public class class_332 {
}
