/* Stand-in for Sodium's SodiumModelData, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.client.services;

public interface SodiumModelData {
}
