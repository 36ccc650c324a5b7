/* Stand-in for Minecraft's WorldChunk (class_2818), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2818 {
}
