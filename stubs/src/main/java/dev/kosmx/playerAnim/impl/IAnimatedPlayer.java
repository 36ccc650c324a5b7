/* Stand-in for playerAnimator's IAnimatedPlayer (mixed into players by playerAnimator), plain code for the mod's build and tests. */
package dev.kosmx.playerAnim.impl;

import dev.kosmx.playerAnim.impl.animation.AnimationApplier;

public interface IAnimatedPlayer {
	AnimationApplier playerAnimator_getAnimation();
}
