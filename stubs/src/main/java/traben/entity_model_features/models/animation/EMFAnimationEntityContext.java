/* Stand-in for Entity Model Features' EMFAnimationEntityContext, plain code for the mod's build and tests. */
package traben.entity_model_features.models.animation;

import traben.entity_model_features.models.animation.state.EMFEntityRenderState;

public final class EMFAnimationEntityContext {
	private static EMFEntityRenderState emfState;

	public static EMFEntityRenderState getEmfState() {
		return emfState;
	}
}
