/* Stand-in for Iris's GlyphExtVertexSerializer, plain code for the mod's build and tests. */
package net.irisshaders.iris.vertices.sodium;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializer;

public class GlyphExtVertexSerializer implements VertexSerializer {
	@Override
	public void serialize(long src, long dst, int vertexCount) {
	}
}
