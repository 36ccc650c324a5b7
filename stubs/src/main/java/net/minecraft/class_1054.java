/* Stand-in for Minecraft's TextureStitcherCannotFitException (class_1054), plain code for the mod's build and tests. */
package net.minecraft;

public class class_1054 extends RuntimeException {
}
