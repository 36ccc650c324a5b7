/* Stand-in for Minecraft's VertexConsumer (class_4588), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_4588 {
}
