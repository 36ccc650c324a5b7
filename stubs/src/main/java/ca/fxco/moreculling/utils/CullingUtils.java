/* Stand-in for MoreCulling's CullingUtils, plain code for the mod's build and tests. */
package ca.fxco.moreculling.utils;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

public class CullingUtils {
	/** Compares the two faces once both blocks are known to be solid. */
	private static boolean shouldDrawFace(class_1922 world, class_2680 thisState, class_2680 sideState,
			class_2338 thisPos, class_2338 sidePos, class_2350 side) {
		return true;
	}
}
