package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.AmbientBiomeFlag;

import net.minecraft.class_2818;
import net.minecraft.class_2826;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ФЛАГ ЧАСТИЦ БИОМА У ЧАНКА
 *
 * Флаг равен 0, если ни в одной секции чанка нет биома с частицами
 * окружения, иначе не 0. Он считается при создании чанка и заново после
 * каждой загрузки его биомов из пакета.
 */
@Mixin(class_2818.class)
public abstract class WorldChunkAmbientBiomeMixin implements AmbientBiomeFlag {

    @Unique private byte votiveopt$ambient;

    // --- AmbientBiomeFlag ---

    @Override
    public byte votiveopt$ambientFlag() {
        return votiveopt$ambient;
    }

    // --- ПЕРЕСЧЁТ ---

    @Inject(method = {"<init>*", "loadFromPacket", "loadBiomeFromPacket"}, at = @At("TAIL"))
    private void votiveopt$recountAmbient(CallbackInfo ci) {
        byte flag = 0;
        for (class_2826 section : ((class_2818) (Object) this).method_12006()) {
            // Палитра секции перечисляет все её биомы.
            if (section.method_38294().method_19526(biome -> biome.comp_349().method_24378().isPresent())) {
                flag = 1;
                break;
            }
        }
        this.votiveopt$ambient = flag;
    }
}
