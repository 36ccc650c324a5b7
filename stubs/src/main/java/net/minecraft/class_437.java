/* Stand-in for Minecraft's Screen (class_437), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_437 {
}
