/* Stand-in for Minecraft's ResourceType (class_3264), plain code for the mod's build and tests. */
package net.minecraft;

public enum class_3264 {
}
