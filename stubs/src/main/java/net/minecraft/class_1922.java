/* Stand-in for Minecraft's BlockView (class_1922), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_1922 {
}
