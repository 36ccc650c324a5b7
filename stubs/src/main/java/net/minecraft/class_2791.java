/* Stand-in for Minecraft's Chunk (class_2791): its position and sections, each made with the world's default biome. */
package net.minecraft;

public abstract class class_2791 {
	protected final class_1923 field_34538;
	protected final class_2826[] field_34545;

	protected class_2791(class_1923 pos, class_1937 world) {
		this.field_34538 = pos;
		this.field_34545 = new class_2826[world.method_32890()];
		for (int i = 0; i < field_34545.length; i++) field_34545[i] = new class_2826(new class_2841<>(world.biomes::get, world.biomes.get(0)));
	}

	public class_2826[] method_12006() { return field_34545; }
}
