/*
 * Replaces the cache cleanup with a walk from the head of the insertion-ordered map that removes
 * entries until it meets the first one not yet expired. An entry is expired when the current time
 * exceeds its last-used timestamp plus MAX_CACHE_DURATION. With the check property set, a second
 * full pass removes and counts any expired entries the prefix walk left behind and logs them.
 */
package ignis.votiveoptimizer.mixinsodium;

import it.unimi.dsi.fastutil.longs.Long2ReferenceLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import net.caffeinemc.mods.sodium.client.world.cloned.ClonedChunkSection;
import net.caffeinemc.mods.sodium.client.world.cloned.ClonedChunkSectionCache;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * ClonedChunkSectionCache.cleanup(): удаляет просроченный префикс связной мапы,
 * останавливаясь на первой непросроченной записи.
 */
@Mixin(value = ClonedChunkSectionCache.class, remap = false)
public abstract class ClonedChunkSectionCacheCleanupMixin {

    @Unique private static final boolean VOTIVEOPT$CHECK = Boolean.getBoolean("votiveoptimizer.clonedCacheCleanupCheck");
    /**
     * Plain static longs, not atomics, unlike the counters in the block-layer mixin.
     */
    @Unique private static long votiveopt$checked;
    @Unique private static long votiveopt$mismatched;

    @Shadow @Final private Long2ReferenceLinkedOpenHashMap<ClonedChunkSection> positionToEntry;
    @Shadow private long time;
    @Shadow @Final private static long MAX_CACHE_DURATION;
    @Shadow private static long getMonotonicTimeSource() { throw new AssertionError(); }

    /**
     * @reason Обрезать просроченный префикс связной мапы.
     */
    @Overwrite
    public void cleanup() {
        // Stored in the field before pruning, so both passes judge expiry against the same
        // instant.
        this.time = getMonotonicTimeSource();
        ObjectIterator<ClonedChunkSection> it = this.positionToEntry.values().iterator();
        // The walk stops after next() returns a live entry, and that entry is kept. For example,
        // with time 100, duration 20 and timestamps 70, 85, 60, the first entry is removed (100 >
        // 90) and the walk stops at the second (100 > 105 is false). The third entry is left
        // behind even though it has expired.
        while (it.hasNext() && this.time > it.next().getLastUsedTimestamp() + MAX_CACHE_DURATION) {
            it.remove();
        }
        if (VOTIVEOPT$CHECK) {
            // Самопроверка: после обрезки префикса просроченных записей остаться не должно;
            // найденные удаляются и считаются.
            final int before = this.positionToEntry.size();
            int extra = 0;
            ObjectIterator<ClonedChunkSection> all = this.positionToEntry.values().iterator();
            while (all.hasNext()) {
                if (this.time > all.next().getLastUsedTimestamp() + MAX_CACHE_DURATION) {
                    all.remove();
                    extra++;
                }
            }
            votiveopt$checked++;
            // Only the first 10 cleanups that find leftovers are logged, while every such cleanup
            // still counts.
            if (extra > 0 && ++votiveopt$mismatched <= 10) {
                System.out.println("[VotiveOptimizer] [ClonedCacheCleanup] после префикса просрочено ещё " + extra + " из " + before);
            }
            // A summary is printed every 4096 checked cleanups.
            if ((votiveopt$checked & 0xFFF) == 0) {
                System.out.println("[VotiveOptimizer] [ClonedCacheCleanup] самопроверка: " + votiveopt$checked + ", расхождений " + votiveopt$mismatched);
            }
        }
    }
}
