/* Stand-in for Minecraft's PlayerEntity (class_1657), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_1657 extends class_1309 {
}
