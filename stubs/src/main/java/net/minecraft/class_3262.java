/* Stand-in for Minecraft's ResourcePack (class_3262). */
package net.minecraft;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

public interface class_3262 extends AutoCloseable {
	/** open: the file of this id, or null when the pack does not have it. */
	class_7367<InputStream> method_14405(class_3264 type, class_2960 id);

	/** findResources: every file of the namespace under the prefix. */
	void method_14408(class_3264 type, String namespace, String prefix, class_7664 consumer);

	/** getNamespaces */
	Set<String> method_14406(class_3264 type);

	/** getId */
	String method_14409();

	@Override
	default void close() {}

	interface class_7664 extends BiConsumer<class_2960, class_7367<InputStream>> {}
}
