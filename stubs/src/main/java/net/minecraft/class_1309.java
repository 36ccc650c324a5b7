/* Stand-in for Minecraft's LivingEntity (class_1309), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_1309 extends class_1297 {
}
