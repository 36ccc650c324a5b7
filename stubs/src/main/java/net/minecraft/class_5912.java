/* Stand-in for Minecraft's ResourceFactory (class_5912), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_5912 {
}
