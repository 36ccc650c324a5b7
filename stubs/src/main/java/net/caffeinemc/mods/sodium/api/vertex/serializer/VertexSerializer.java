/* Stand-in for Sodium's VertexSerializer, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.api.vertex.serializer;

public interface VertexSerializer {
	void serialize(long srcBuffer, long dstBuffer, int count);
}
