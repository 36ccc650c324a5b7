/* Stand-in for Minecraft's ResourceMetadataReader (class_3270), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_3270<T> {
}
