/* Stand-in for Minecraft's AbstractClientPlayerEntity (class_742), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_742 extends class_1657 {
}
