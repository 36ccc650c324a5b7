/* Stand-in for Minecraft's IndexedIterable (class_2359): the values by raw id, as packets name them. */
package net.minecraft;

public interface class_2359<T> {
	T method_10200(int id);
}
