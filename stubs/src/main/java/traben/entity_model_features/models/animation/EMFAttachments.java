/* Stand-in for Entity Model Features' EMFAttachments, plain code for the mod's build and tests. */
package traben.entity_model_features.models.animation;

public enum EMFAttachments {
}
