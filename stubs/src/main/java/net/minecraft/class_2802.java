/* Stand-in for Minecraft's ChunkManager (class_2802), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_2802 {
	public class_2818 method_21730(int chunkX, int chunkZ) { return null; }
}
