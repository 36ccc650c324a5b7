/* Stand-in for Minecraft's World (class_1937), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.List;

public abstract class class_1937 implements class_4538 {
	public final class_5819 field_9229 = class_5819.method_43049(0L);
	/** The biome registry's entries by raw id; the first fills new sections, as plains does in the game. */
	public final List<class_6880<class_1959>> biomes;

	protected class_1937(List<class_6880<class_1959>> biomes) { this.biomes = biomes; }

	/** countVerticalSections and getBottomSectionCoord of an overworld (y -64 to 319). */
	public int method_32890() { return 24; }
	public int method_32891() { return -4; }
}
