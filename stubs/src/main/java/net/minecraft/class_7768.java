/* Stand-in for Minecraft's Animator (class_7768), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_7768 extends AutoCloseable {
	void method_45824(int x, int y);

	@Override
	void close();
}
