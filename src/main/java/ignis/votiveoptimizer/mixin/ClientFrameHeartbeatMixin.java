/*
 * Calls FrameHeartbeat.beat at the head of class_310.render(boolean), before any of its own code,
 * so the counter rises once per call whatever the tick flag is.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.diag.FrameHeartbeat;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class ClientFrameHeartbeatMixin {
    @Inject(method = "render(Z)V", at = @At("HEAD"))
    private void votiveoptimizer$frameHeartbeat(boolean tick, CallbackInfo ci) {
        FrameHeartbeat.beat();
    }
}
