/* Stand-in for Sodium's PlatformModelAccess service, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.client.services;

import net.caffeinemc.mods.sodium.fabric.model.FabricModelAccess;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

public interface PlatformModelAccess {
	PlatformModelAccess INSTANCE = new FabricModelAccess();

	static PlatformModelAccess getInstance() {
		return INSTANCE;
	}

	Iterable<class_1921> getModelRenderTypes(class_1920 level, class_1087 model, class_2680 state, class_2338 pos, class_5819 random, SodiumModelData modelData);
}
