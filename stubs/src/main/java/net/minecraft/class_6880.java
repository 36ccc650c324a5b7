/* Stand-in for Minecraft's RegistryEntry (class_6880), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_6880<T> {
	/** of: a direct entry. */
	static <T> class_6880<T> method_40223(T value) { return () -> value; }

	T comp_349();
}
