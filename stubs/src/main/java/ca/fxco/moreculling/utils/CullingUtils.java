/* Stand-in for MoreCulling's CullingUtils: its block face check and the comparison of two faces behind it. */
package ca.fxco.moreculling.utils;

import ca.fxco.moreculling.api.blockstate.MoreStateCulling;
import ca.fxco.moreculling.api.blockstate.StateCullingShapeCache;

import it.unimi.dsi.fastutil.objects.Object2ByteLinkedOpenHashMap;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_247;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;

public class CullingUtils {
	/** The face check MoreCulling puts in place of the game's Block.shouldDrawSide: whether thisState's face on side shows. */
	public static boolean shouldDrawSideCulling(class_2680 thisState, class_2680 sideState, class_1922 world, class_2338 thisPos,
			class_2350 side, class_2338 sidePos) {
		return shouldDrawFace(world, thisState, sideState, thisPos, sidePos, side);
	}

	/** Compares the two faces once both blocks are known to be solid, through the game's face-cull cache. */
	private static boolean shouldDrawFace(class_1922 world, class_2680 thisState, class_2680 sideState,
			class_2338 thisPos, class_2338 sidePos, class_2350 side) {
		if (((MoreStateCulling) sideState).moreculling$cantCullAgainst(side)) return true;
		class_265 sideShape = ((StateCullingShapeCache) sideState).moreculling$getFaceCullingShape(side.method_10153());
		if (sideShape == class_259.method_1077()) return false;
		class_265 thisShape = ((StateCullingShapeCache) thisState).moreculling$getFaceCullingShape(side);
		if (sideShape == class_259.method_1073() || thisShape == class_259.method_1073()) return true;
		class_2248.class_2249 key = new class_2248.class_2249(thisState, sideState, side);
		Object2ByteLinkedOpenHashMap<class_2248.class_2249> map = class_2248.field_10649.get();
		byte cached = map.getAndMoveToFirst(key);
		if (cached != 127) return cached != 0;
		boolean result = class_259.method_1074(thisShape, sideShape, class_247.field_16886);
		if (map.size() == 2048) map.removeLastByte();
		map.putAndMoveToFirst(key, (byte) (result ? 1 : 0));
		return result;
	}
}
