/* Stand-in for Minecraft's ChunkSectionPos (class_4076), plain code for the mod's build and tests. */
package net.minecraft;

public class class_4076 {
	/** asLong: x in the top 22 bits, then z in 22, y in the low 20. */
	public static long method_18685(int x, int y, int z) {
		return ((long) x & 0x3FFFFF) << 42 | ((long) z & 0x3FFFFF) << 20 | ((long) y & 0xFFFFF);
	}
}
