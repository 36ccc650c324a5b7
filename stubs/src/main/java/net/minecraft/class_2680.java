/* Stand-in for Minecraft's BlockState (class_2680), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2680 {
}
