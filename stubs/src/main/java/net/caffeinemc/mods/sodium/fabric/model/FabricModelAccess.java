/* Stand-in for Sodium's FabricModelAccess, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.fabric.model;

import java.util.Collections;

import net.caffeinemc.mods.sodium.client.services.PlatformModelAccess;
import net.caffeinemc.mods.sodium.client.services.SodiumModelData;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4696;
import net.minecraft.class_5819;

public class FabricModelAccess implements PlatformModelAccess {
	@Override
	public Iterable<class_1921> getModelRenderTypes(class_1920 level, class_1087 model, class_2680 state, class_2338 pos, class_5819 random, SodiumModelData modelData) {
		return Collections.singletonList(class_4696.method_23679(state));
	}
}
