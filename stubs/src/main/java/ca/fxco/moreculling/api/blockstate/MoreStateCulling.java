/* Stand-in for MoreCulling's MoreStateCulling (mixed into BlockState by MoreCulling), plain code for the mod's build and tests. */
package ca.fxco.moreculling.api.blockstate;

import net.minecraft.class_2350;

public interface MoreStateCulling {
	boolean moreculling$cantCullAgainst(class_2350 side);
}
