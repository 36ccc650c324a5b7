/*
 * Stamps the CONFIG_DONE phase of JoinTiming at the head of class_8674.onReady. mark keeps only
 * the first stamp and ignores calls outside an active measurement, so further ready packets do not
 * move it.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.diag.JoinTiming;

import net.minecraft.class_8674;
import net.minecraft.class_8733;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * КОНФИГУРАЦИЯ ЗАКОНЧЕНА
 *
 * Отметка этапа конфигурации ставится в начале обработки пакета onReady.
 */
@Mixin(class_8674.class)
public abstract class JoinTimingConfigMixin {

    @Inject(method = "onReady", at = @At("HEAD"), require = 0)
    private void votiveopt$configDone(class_8733 packet, CallbackInfo ci) {
        JoinTiming.mark(JoinTiming.CONFIG_DONE);
    }
}
