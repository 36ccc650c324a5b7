/* Stand-in for Minecraft's VoxelShape (class_265), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_265 {
}
