/* Stand-in for Minecraft's Item (class_1792), plain code for the mod's build and tests. */
package net.minecraft;

public class class_1792 {
}
