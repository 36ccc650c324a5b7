/*
 * For processors flagged as far, small bend amounts returned by get3DTransform are set to zero.
 * The flag is a per-instance field exposed through BendLodHolder and set from outside; it stays
 * until it is set again. Only BEND results are touched, only their Y component is cleared, and X
 * and Z pass through.
 */
package ignis.votiveoptimizer.mixin;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

import ignis.votiveoptimizer.core.BendLod;
import ignis.votiveoptimizer.core.BendLodHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * УПРОЩЁННЫЙ СГИБ ИЗДАЛИ
 *
 * Для дальних моделей малый сгиб (не больше 0.18 рад) обнуляется: на
 * расстоянии он незаметен, а прямую деталь рисовать дешевле.
 */
@Mixin(targets = "dev.kosmx.playerAnim.core.impl.AnimationProcessor", remap = false)
public abstract class AnimationProcessorBendLodMixin implements BendLodHolder {

    /**
     * The flag defaults to false, so an unflagged processor returns its bends unchanged.
     */
    @Unique private boolean votiveopt$bendFar;

    @Override
    public boolean votiveopt$isBendFar() {
        return votiveopt$bendFar;
    }

    @Override
    public void votiveopt$setBendFar(boolean far) {
        this.votiveopt$bendFar = far;
    }

    // --- РАЗГИБ ПРИ МАЛОМ СГИБЕ ---

    @Inject(
        method = "get3DTransform",
        at = @At("RETURN"),
        cancellable = true,
        require = 0,
        remap = false
    )
    private void votiveopt$straightenFarBend(String modelName, TransformType type, Vec3f value0, CallbackInfoReturnable<Vec3f> cir) {
        if (!this.votiveopt$bendFar || type != TransformType.BEND) return;
        Vec3f bend = cir.getReturnValue();
        if (bend == null) return;
        float amount = bend.getY();
        // A Y of exactly zero is skipped so no new Vec3f is allocated. If SMALL_BEND were 0.18, a
        // Y of -0.1 would become 0 and 0.25 would stay.
        if (amount != 0.0f && Math.abs(amount) <= BendLod.SMALL_BEND) {
            // A new Vec3f replaces the return value, so the original result object is not mutated.
            cir.setReturnValue(new Vec3f(bend.getX(), 0.0f, bend.getZ()));
        }
    }
}
