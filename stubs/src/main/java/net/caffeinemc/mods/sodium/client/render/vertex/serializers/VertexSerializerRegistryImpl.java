/* Stand-in for Sodium 0.6.13's VertexSerializerRegistryImpl, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.client.render.vertex.serializers;

import it.unimi.dsi.fastutil.longs.Long2ReferenceMap;
import it.unimi.dsi.fastutil.longs.Long2ReferenceOpenHashMap;

import java.util.concurrent.locks.StampedLock;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializer;
import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializerRegistry;
import net.minecraft.class_293;

public class VertexSerializerRegistryImpl implements VertexSerializerRegistry {
	private final Long2ReferenceMap<VertexSerializer> cache = new Long2ReferenceOpenHashMap<>();
	private final StampedLock lock = new StampedLock();

	@Override
	public VertexSerializer get(class_293 srcFormat, class_293 dstFormat) {
		long identifier = createKey(srcFormat, dstFormat);
		VertexSerializer serializer = this.find(identifier);
		return serializer != null ? serializer : this.create(identifier, srcFormat, dstFormat);
	}

	@Override
	public void registerSerializer(class_293 srcFormat, class_293 dstFormat, VertexSerializer serializer) {
		long stamp = this.lock.writeLock();
		try {
			this.cache.put(createKey(srcFormat, dstFormat), serializer);
		} finally {
			this.lock.unlockWrite(stamp);
		}
	}

	/** The real key packs the two formats' ids; here the ids are identity hashes. */
	private static long createKey(class_293 a, class_293 b) {
		return (long) System.identityHashCode(a) << 32 | (System.identityHashCode(b) & 0xFFFFFFFFL);
	}

	private VertexSerializer find(long identifier) {
		long stamp = this.lock.readLock();
		try {
			return this.cache.get(identifier);
		} finally {
			this.lock.unlockRead(stamp);
		}
	}

	/** The real one generates a copying serializer; none here. */
	private VertexSerializer create(long identifier, class_293 srcFormat, class_293 dstFormat) {
		return null;
	}
}
