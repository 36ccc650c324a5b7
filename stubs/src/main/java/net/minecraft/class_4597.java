/* Stand-in for Minecraft's VertexConsumerProvider (class_4597), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_4597 {
}
