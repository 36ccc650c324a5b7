/* Stand-in for Minecraft's BakedModel (class_1087), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.List;

public interface class_1087 {
	List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random);
}
