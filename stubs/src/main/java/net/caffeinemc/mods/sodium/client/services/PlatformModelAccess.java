/* Stand-in for Sodium's PlatformModelAccess service, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.client.services;

import java.util.ServiceLoader;

import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

public interface PlatformModelAccess {
	/** Sodium loads its platform as a service: the first the class path names (FabricModelAccess, in the stand-in jar). */
	PlatformModelAccess INSTANCE = ServiceLoader.load(PlatformModelAccess.class).findFirst().orElseThrow();

	static PlatformModelAccess getInstance() {
		return INSTANCE;
	}

	Iterable<class_1921> getModelRenderTypes(class_1920 level, class_1087 model, class_2680 state, class_2338 pos, class_5819 random, SodiumModelData modelData);
}
