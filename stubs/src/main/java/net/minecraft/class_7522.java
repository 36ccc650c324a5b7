/* Stand-in for Minecraft's ReadableContainer (class_7522): a section's 4x4x4 biome cells. */
package net.minecraft;

import java.util.function.Predicate;

public interface class_7522<T> {
	T method_12321(int x, int y, int z);

	boolean method_19526(Predicate<T> predicate);
}
