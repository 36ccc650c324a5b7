/* Stand-in for Minecraft's Biome (class_1959), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.Optional;

public final class class_1959 {
	public Optional<class_4761> method_24378() { return Optional.empty(); }
}
