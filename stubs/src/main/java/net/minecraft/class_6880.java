/* Stand-in for Minecraft's RegistryEntry (class_6880), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_6880<T> {
	T comp_349();
}
