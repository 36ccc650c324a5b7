/* Stand-in for Sodium 0.6.13's ClonedChunkSectionCache: cloned sections by position, in order of last use, dropped once
 * unused for longer than MAX_CACHE_DURATION. */
package net.caffeinemc.mods.sodium.client.world.cloned;

import it.unimi.dsi.fastutil.longs.Long2ReferenceLinkedOpenHashMap;

import java.util.concurrent.TimeUnit;

import net.minecraft.class_1937;
import net.minecraft.class_4076;

public class ClonedChunkSectionCache {
	private static final int MAX_CACHE_SIZE = 512;
	private static final long MAX_CACHE_DURATION = TimeUnit.SECONDS.toNanos(5);

	private final class_1937 level;
	private final Long2ReferenceLinkedOpenHashMap<ClonedChunkSection> positionToEntry = new Long2ReferenceLinkedOpenHashMap<>();
	/** Set by each cleanup (once a frame, from the render section manager); stamps the sections used until the next. */
	private long time;

	public ClonedChunkSectionCache(class_1937 level) {
		this.level = level;
		this.time = getMonotonicTimeSource();
	}

	public void cleanup() {
		this.time = getMonotonicTimeSource();
		this.positionToEntry.values().removeIf(e -> this.time > e.getLastUsedTimestamp() + MAX_CACHE_DURATION);
	}

	/** The section at that position for a build: the cached one, moved to the end, or a new clone. */
	public ClonedChunkSection acquire(int x, int y, int z) {
		long pos = class_4076.method_18685(x, y, z);
		ClonedChunkSection section = this.positionToEntry.getAndMoveToLast(pos);
		if (section == null) {
			// The real one copies the section's blocks, light and biomes from the level here.
			section = new ClonedChunkSection();
			while (this.positionToEntry.size() >= MAX_CACHE_SIZE) {
				this.positionToEntry.removeFirst();
			}
			this.positionToEntry.putAndMoveToLast(pos, section);
		}
		section.setLastUsedTimestamp(this.time);
		return section;
	}

	private static long getMonotonicTimeSource() {
		return System.nanoTime();
	}
}
