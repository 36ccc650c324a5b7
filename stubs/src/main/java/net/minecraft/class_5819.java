/* Stand-in for Minecraft's Random (class_5819), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_5819 {
	static class_5819 method_43047() { return null; }

	void method_43052(long seed);
}
