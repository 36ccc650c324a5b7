/* Stand-in for Minecraft's Random (class_5819), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.Random;

public interface class_5819 {
	/** create: a generator over java.util.Random (only reseeded here). */
	static class_5819 method_43047() { return new Random()::setSeed; }

	void method_43052(long seed);
}
