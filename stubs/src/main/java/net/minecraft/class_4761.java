/* Stand-in for Minecraft's BiomeParticleConfig (class_4761), plain code for the mod's build and tests. */
package net.minecraft;

public class class_4761 {
}
