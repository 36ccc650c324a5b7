/* Stand-in for Minecraft's InputSupplier (class_7367): opens a resource's contents on demand. */
package net.minecraft;

import java.io.IOException;

@FunctionalInterface
public interface class_7367<T> {
	T get() throws IOException;
}
