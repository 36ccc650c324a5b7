/* Stand-in for Minecraft's BlockRenderView (class_1920), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_1920 extends class_1922 {
}
