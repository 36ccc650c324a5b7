/* Stand-in for Entity Model Features' EMFEntityRenderState, plain code for the mod's build and tests. */
package traben.entity_model_features.models.animation.state;

import traben.entity_model_features.models.animation.EMFAttachments;

public interface EMFEntityRenderState {
	EMFAttachments leftArmOverride();

	EMFAttachments rightArmOverride();
}
