/* Stand-in for playerAnimator's AnimationProcessor, plain code for the mod's build and tests. */
package dev.kosmx.playerAnim.core.impl;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public class AnimationProcessor {
	/** The real one asks the player's animation layers; none here. */
	public Vec3f get3DTransform(String modelName, TransformType type, Vec3f value0) {
		return value0;
	}
}
