/* Stand-in for Minecraft's Biome (class_1959), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.Optional;

public final class class_1959 {
	private final Optional<class_4761> particleConfig;

	/** The game's biome keeps its particles in its effects; here directly (null: none). */
	public class_1959(class_4761 particleConfig) { this.particleConfig = Optional.ofNullable(particleConfig); }

	public Optional<class_4761> method_24378() { return particleConfig; }
}
