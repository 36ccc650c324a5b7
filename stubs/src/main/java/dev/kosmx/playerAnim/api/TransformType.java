/* Stand-in for playerAnimator's TransformType, plain code for the mod's build and tests. */
package dev.kosmx.playerAnim.api;

public enum TransformType {
	POSITION,
	ROTATION,
	BEND,
	SCALE
}
