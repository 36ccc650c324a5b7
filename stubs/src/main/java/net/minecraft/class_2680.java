/* Stand-in for Minecraft's BlockState (class_2680). MoreCulling mixes MoreStateCulling and StateCullingShapeCache into it
 * in the game; here it implements them plainly. */
package net.minecraft;

import ca.fxco.moreculling.api.blockstate.MoreStateCulling;
import ca.fxco.moreculling.api.blockstate.StateCullingShapeCache;

public class class_2680 implements MoreStateCulling, StateCullingShapeCache {
	private final class_2248 field_24739;

	public class_2680(class_2248 block) {
		this.field_24739 = block;
	}

	/** getBlock */
	public class_2248 method_26204() {
		return this.field_24739;
	}

	/** No block of the stand-in is in MoreCulling's dont_cull tag. */
	@Override
	public boolean moreculling$cantCullAgainst(class_2350 side) {
		return false;
	}

	/** The face of the block's culling shape on that side (MoreCulling asks with an empty world at the origin). */
	@Override
	public class_265 moreculling$getFaceCullingShape(class_2350 side) {
		return this.field_24739.method_9571(this, null, null).method_20538(side);
	}
}
