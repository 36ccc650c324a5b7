/*
 * Decides whether a block face is drawn against its neighbor, in a fixed order. It first asks
 * MoreCulling whether the side state can be culled against at all, then looks up the state pair
 * and side in the face-cull map. After that it optionally cross-checks the probe lookup, and only
 * on a miss compares the two culling shapes. The map is shared with whatever else reads
 * BlockFaceCullMapAccessor's map, so entries written here serve later lookups of the same key.
 */
package ignis.votiveoptimizer.mixincompat;

import ca.fxco.moreculling.api.blockstate.MoreStateCulling;
import ca.fxco.moreculling.api.blockstate.StateCullingShapeCache;

import ignis.votiveoptimizer.core.NeighborProbe;
import ignis.votiveoptimizer.mixin.BlockFaceCullMapAccessor;

import it.unimi.dsi.fastutil.objects.Object2ByteLinkedOpenHashMap;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

// Replaces MoreCulling's face check so lookups go through the shared face-cull cache with a probe key
// (no allocation on a hit); 127 means the pair isn't cached yet. Results are stored with a real key,
// evicting the oldest entry once the cache holds 2048.
@Mixin(targets = "ca.fxco.moreculling.utils.CullingUtils", remap = false)
public abstract class MoreCullingFaceProbeMixin {

    @Overwrite(remap = false)
    private static boolean shouldDrawFace(class_1922 world, class_2680 thisState, class_2680 sideState,
                                                 class_2338 thisPos, class_2338 sidePos, class_2350 side) {
        // When the neighbor can't be culled against, the face is drawn without touching the cache.
        if (((MoreStateCulling)sideState).moreculling$cantCullAgainst(side)) return true;

        Object2ByteLinkedOpenHashMap<class_2248.class_2249> map = BlockFaceCullMapAccessor.votiveopt$faceCullMap().get();
        // The raw cast lets a NeighborProbe stand in for the class_2249 key type. A hit also moves
        // the entry to the front, which keeps the map in recently-used order.
        byte cached = ((Object2ByteLinkedOpenHashMap) map).getAndMoveToFirst(NeighborProbe.of(thisState, sideState, side));
        if (NeighborProbe.CHECK) {
            // With CHECK on, the probe result is compared with a lookup by a freshly built real
            // key.
            NeighborProbe.check(cached, map.getByte(new class_2248.class_2249(thisState, sideState, side)));
        }
        // Stored values are 1 for draw and 0 for cull, for example a cached 0 returns false.
        if (cached != 127) return cached != 0;

        class_2350 facing = side.method_10153();
        class_265 sideShape = ((StateCullingShapeCache)sideState).moreculling$getFaceCullingShape(facing);
        // This early return, and the one below, skip the cache, so such pairs are recomputed on
        // every call.
        if (sideShape == class_259.method_1077()) return false;

        class_265 thisShape = ((StateCullingShapeCache)thisState).moreculling$getFaceCullingShape(side);
        if (sideShape == class_259.method_1073() || thisShape == class_259.method_1073()) return true;

        boolean result = class_259.method_1074(thisShape, sideShape, class_247.field_16886);
        // Hits and inserts go to the front, so removeLastByte drops the least recently used pair.
        // Testing for exactly 2048 before each put keeps the size from passing that cap.
        if (map.size() == 2048) map.removeLastByte();
        map.putAndMoveToFirst(new class_2248.class_2249(thisState, sideState, side), (byte)(result ? 1 : 0));
        return result;
    }

}
