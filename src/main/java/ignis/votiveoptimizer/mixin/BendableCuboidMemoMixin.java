package ignis.votiveoptimizer.mixin;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * ПОВТОРНЫЙ СГИБ БЕЗ ИЗМЕНЕНИЙ
 *
 * Если applyBend вызван с теми же осью и величиной, что уже стоят у детали,
 * возвращается копия последней посчитанной матрицы вместо нового расчёта.
 */
@Mixin(targets = "io.github.kosmx.bendylib.impl.BendableCuboid", remap = false)
public abstract class BendableCuboidMemoMixin {

    @Shadow(remap = false) private float bend;
    @Shadow(remap = false) private float bendAxis;

    /** Копия результата последнего applyBend. */
    @Unique private Matrix4f votiveopt$lastBendMatrix;
    /** Сообщение о пропуске печатается один раз. */
    @Unique private static boolean votiveopt$announced;

    @Inject(
        method = "applyBend(FF)Lorg/joml/Matrix4f;",
        at = @At("HEAD"),
        cancellable = true,
        require = 0,
        remap = false
    )
    private void votiveopt$skipSameBend(float axis, float value, CallbackInfoReturnable<Matrix4f> cir) {
        Matrix4f last = votiveopt$lastBendMatrix;
        if (last == null) return;
        // Сравнение по битам: значения должны совпадать точно.
        boolean same = Float.floatToRawIntBits(axis) == Float.floatToRawIntBits(this.bendAxis)
            && Float.floatToRawIntBits(value) == Float.floatToRawIntBits(this.bend);
        if (!same) return;

        if (!votiveopt$announced) {
            votiveopt$announced = true;
            System.out.println("[VotiveOptimizer] [BendMemo] повторный сгиб без изменений пропускается");
        }
        cir.setReturnValue(new Matrix4f(last));
    }

    @Inject(
        method = "applyBend(FF)Lorg/joml/Matrix4f;",
        at = @At("RETURN"),
        require = 0,
        remap = false
    )
    private void votiveopt$rememberBend(float axis, float value, CallbackInfoReturnable<Matrix4f> cir) {
        Matrix4f result = cir.getReturnValue();
        // Храним копию, чтобы изменения возвращённой матрицы не портили запомненную.
        this.votiveopt$lastBendMatrix = (result == null) ? null : new Matrix4f(result);
    }
}
