/* Stand-in for Minecraft's ModelOverrideList (class_806), plain code for the mod's build and tests. */
package net.minecraft;

public class class_806 {
}
