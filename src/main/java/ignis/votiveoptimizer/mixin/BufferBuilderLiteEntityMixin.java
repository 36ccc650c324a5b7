/*
 * Swaps the vertex format passed to the class_287 constructor while IrisLiteEntity reports active.
 * field_1580 becomes LITE, and field_1590 becomes LITE_BLOCK only when BLOCK_ENABLED. A second
 * hook at the constructor's return sets field_21594 for both lite formats and field_21595 only for
 * LITE. Both hooks use require = 0, so if either one does not apply, that part of the constructor
 * stays unchanged.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.IrisLiteEntity;

import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_9799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ОБЛЕГЧЁННЫЕ ФОРМАТЫ СУЩНОСТЕЙ И БЛОКОВ
 *
 * Пока режим IrisLiteEntity активен, BufferBuilder получает облегчённый
 * формат вместо стандартного формата сущностей (и блоков, если разрешено).
 */
@Mixin(value = class_287.class, priority = 900)
public abstract class BufferBuilderLiteEntityMixin {

    @Shadow @Final @Mutable private boolean field_21594;
    @Shadow @Final @Mutable private boolean field_21595;

    /**
     * Подмена формата в конструкторе до его первого использования.
     */
    @ModifyVariable(method = "<init>", at = @At(value = "FIELD",
        target = "Lnet/minecraft/client/render/VertexFormatElement;POSITION:Lnet/minecraft/client/render/VertexFormatElement;",
        ordinal = 0), argsOnly = true, require = 0)
    private class_293 votiveopt$liteEntityFormat(class_293 format) {
        // Activity is checked once per construction, so a builder created while the mode is
        // inactive keeps its format even if the mode turns on later.
        if (!IrisLiteEntity.active()) return format;
        // The comparison is by reference, so only these exact shared format instances are swapped
        // and any other format passes through.
        if (format == class_290.field_1580) {
            return IrisLiteEntity.LITE;
        }
        if (format == class_290.field_1590
                && IrisLiteEntity.BLOCK_ENABLED) {
            return IrisLiteEntity.LITE_BLOCK;
        }
        return format;
    }

    /** Для облегчённых форматов включаются флаги быстрого пути записи вершин. */
    @Inject(method = "<init>", at = @At("RETURN"), require = 0)
    private void votiveopt$liteEntityFastPath(class_9799 allocator,
                                              class_293.class_5596 drawMode, class_293 format,
                                              CallbackInfo ci) {
        // The format argument seen at return holds the value left by the swap above, so it equals
        // LITE or LITE_BLOCK only when that hook replaced it.
        if (format == IrisLiteEntity.LITE) {
            this.field_21594 = true;
            this.field_21595 = true;
        } else if (format == IrisLiteEntity.LITE_BLOCK) {
            this.field_21594 = true;
        }
    }
}
