/* Stand-in for Minecraft's Address (class_6368), plain code for the mod's build and tests. */
package net.minecraft;

import java.net.InetSocketAddress;

public interface class_6368 {
	static class_6368 method_36899(InetSocketAddress address) { return () -> address; }

	InetSocketAddress method_36902();
}
