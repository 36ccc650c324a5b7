/* Stand-in for Minecraft's ChunkSection (class_2826): its biome container (block states are not kept here). */
package net.minecraft;

public class class_2826 {
	private final class_2841<class_6880<class_1959>> field_34556;

	public class_2826(class_2841<class_6880<class_1959>> biomeContainer) { this.field_34556 = biomeContainer; }

	public class_6880<class_1959> method_38293(int x, int y, int z) { return field_34556.method_12321(x, y, z); }

	public class_7522<class_6880<class_1959>> method_38294() { return field_34556; }

	/** readDataPacket: the section's part of a chunk packet; here only the biomes. */
	public void method_12258(class_2540 buf) { method_49526(buf); }

	/** readBiomePacket */
	public void method_49526(class_2540 buf) { field_34556.method_12326(buf); }
}
