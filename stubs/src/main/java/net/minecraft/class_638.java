/* Stand-in for Minecraft's ClientWorld (class_638), plain code for the mod's build and tests. */
package net.minecraft;

public class class_638 extends class_1937 {
	/** Holds the biome query that ClientWorldAmbientBiomeMixin's @At names. */
	public void method_2943(int centerX, int centerY, int centerZ, int radius, class_5819 random, class_2248 block, class_2338.class_2339 pos) {
		this.method_23753(pos);
	}

	public class_631 method_2935() { return null; }
}
