/* Stand-in for Minecraft's BlockEntityType (class_2591), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2591<T extends class_2586> {
}
