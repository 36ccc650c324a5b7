/* Stand-in for Sodium 0.6.13's ClonedChunkSectionCache, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.client.world.cloned;

import it.unimi.dsi.fastutil.longs.Long2ReferenceLinkedOpenHashMap;

import java.util.concurrent.TimeUnit;

import net.minecraft.class_1937;

public class ClonedChunkSectionCache {
	private static final long MAX_CACHE_DURATION = TimeUnit.SECONDS.toNanos(5);

	private final class_1937 level;
	private final Long2ReferenceLinkedOpenHashMap<ClonedChunkSection> positionToEntry = new Long2ReferenceLinkedOpenHashMap<>();
	private long time;

	public ClonedChunkSectionCache(class_1937 level) {
		this.level = level;
		this.time = getMonotonicTimeSource();
	}

	public void cleanup() {
		this.time = getMonotonicTimeSource();
		this.positionToEntry.values().removeIf(e -> this.time > e.getLastUsedTimestamp() + MAX_CACHE_DURATION);
	}

	private static long getMonotonicTimeSource() {
		return System.nanoTime();
	}
}
