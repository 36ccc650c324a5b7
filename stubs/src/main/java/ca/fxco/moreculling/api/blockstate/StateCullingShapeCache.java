/* Stand-in for MoreCulling's StateCullingShapeCache (mixed into BlockState by MoreCulling), plain code for the mod's build and tests. */
package ca.fxco.moreculling.api.blockstate;

import net.minecraft.class_2350;
import net.minecraft.class_265;

public interface StateCullingShapeCache {
	class_265 moreculling$getFaceCullingShape(class_2350 direction);
}
