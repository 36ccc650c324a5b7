/* Stand-in for Sodium's VertexSerializerRegistry, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.api.vertex.serializer;

import net.caffeinemc.mods.sodium.client.render.vertex.serializers.VertexSerializerRegistryImpl;
import net.minecraft.class_293;

public interface VertexSerializerRegistry {
	VertexSerializerRegistry INSTANCE = new VertexSerializerRegistryImpl();

	static VertexSerializerRegistry instance() {
		return INSTANCE;
	}

	VertexSerializer get(class_293 srcFormat, class_293 dstFormat);

	void registerSerializer(class_293 srcFormat, class_293 dstFormat, VertexSerializer serializer);
}
