/* Stand-in for Minecraft's BiomeParticleConfig (class_4761): a biome's ambient particle and how often it spawns. */
package net.minecraft;

public class class_4761 {
	private final class_2394 field_24676;
	private final float field_22035;

	public class_4761(class_2394 particle, float probability) {
		this.field_24676 = particle;
		this.field_22035 = probability;
	}

	public class_2394 method_24369() { return field_24676; }

	public boolean method_24370(class_5819 random) { return random.method_43057() <= field_22035; }
}
