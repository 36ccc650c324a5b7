/* Stand-in for Minecraft's World (class_1937), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_1937 implements class_4538 {
}
