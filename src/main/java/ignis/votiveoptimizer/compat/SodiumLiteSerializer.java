/*
 * Registers two Sodium vertex serializers, one from each vanilla vertex format to a LITE format,
 * and each one copies the whole vertex block unchanged.
 */
package ignis.votiveoptimizer.compat;

import ignis.votiveoptimizer.core.IrisLiteEntity;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializerRegistry;
import net.minecraft.class_290;

import org.lwjgl.system.MemoryUtil;

// Регистрирует serializer'ы LITE-форматов через публичный API Sodium.
public final class SodiumLiteSerializer {
    private SodiumLiteSerializer() {
    }

    // Форматы совпадают побайтно, поэтому вершины просто копируются.
    public static void register() {
        // The byte count memCopy copies is vertexCount times this per-format value, which is read
        // once at registration.
        long entityStride = IrisLiteEntity.LITE.method_1362();
        VertexSerializerRegistry.instance().registerSerializer(class_290.field_1580, IrisLiteEntity.LITE, (src, dst, vertexCount) -> {
            MemoryUtil.memCopy(src, dst, vertexCount * entityStride);
        });
        long blockStride = IrisLiteEntity.LITE_BLOCK.method_1362();
        VertexSerializerRegistry.instance().registerSerializer(class_290.field_1590, IrisLiteEntity.LITE_BLOCK, (src, dst, vertexCount) -> {
            MemoryUtil.memCopy(src, dst, vertexCount * blockStride);
        });
    }
}
