/* Stand-in for Minecraft's AddressResolver (class_6369), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.Optional;

public interface class_6369 {
	Optional<class_6368> resolve(class_639 address);
}
