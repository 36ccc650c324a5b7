/* Stand-in for Minecraft's ClientChunkManager (class_631), plain code for the mod's build and tests. */
package net.minecraft;

public class class_631 extends class_2802 {
}
