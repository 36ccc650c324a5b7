/* Stand-in for playerAnimator's AnimationApplier, plain code for the mod's build and tests. */
package dev.kosmx.playerAnim.impl.animation;

import dev.kosmx.playerAnim.core.impl.AnimationProcessor;

public class AnimationApplier extends AnimationProcessor {
}
