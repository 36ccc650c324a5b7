/*
 * Immutable pairing of a long key with one VertexSerializer.
 */
package ignis.votiveoptimizer.compat;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializer;

public record LastSerializer(long key, VertexSerializer serializer) { }
