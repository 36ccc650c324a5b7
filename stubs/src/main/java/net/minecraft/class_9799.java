/* Stand-in for Minecraft's BufferAllocator (class_9799), plain code for the mod's build and tests. */
package net.minecraft;

public class class_9799 {
}
