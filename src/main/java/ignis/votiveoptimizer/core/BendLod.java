package ignis.votiveoptimizer.core;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.kosmx.playerAnim.impl.IAnimatedPlayer;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.joml.Matrix4f;

/**
 * LOD сгибов игроков с анимацией playerAnimator, под флагом: дальше порога мелкие сгибы
 * выпрямляются.
 */
public final class BendLod {
    private BendLod() {}

    public static final boolean ENABLED = !"false".equalsIgnoreCase(
            System.getProperty("votiveoptimizer.bendLod"));

    /** Гистерезис по дистанции (сравнение по квадрату) — без мигания на границе. */
    private static final double NEAR_IN = 12.0, FAR_IN = 13.0;

    /** Порог (рад), до которого сгиб считается мелким. */
    public static final float SMALL_BEND = 0.18f;

    /** m11 перспективной проекции при FOV 70° — эталон для учёта зума. */
    private static final float REFERENCE_M11 = 1.428148F;

    /**
     * Makes sure the log line is printed only on the first switch to far.
     */
    private static boolean announced;

    /** Без playerAnimator хук ничего не делает. */
    private static final boolean ANIMATOR = classPresent("dev.kosmx.playerAnim.impl.IAnimatedPlayer");

    /**
     * Loads the class without initializing it; any failure, including linkage errors, means
     * absent.
     */
    private static boolean classPresent(String name) {
        try {
            Class.forName(name, false, BendLod.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static void onPlayerRender(class_742 player) {
        if (ENABLED && ANIMATOR) Animator.decide(player);
    }

    /** Обращения к IAnimatedPlayer вынесены сюда, чтобы класс грузился только при наличии playerAnimator. */
    private static final class Animator {
        /**
         * Only animations that implement BendLodHolder carry the far state; others are left
         * untouched.
         */
        static void decide(class_742 player) {
            if (player instanceof IAnimatedPlayer animated
                    && animated.playerAnimator_getAnimation() instanceof BendLodHolder holder) {
                update(player, holder);
            }
        }
    }

    public static void update(class_742 player, BendLodHolder holder) {
        Matrix4f projection = RenderSystem.getProjectionMatrix();
        // A non-zero m33 means the projection is not perspective.
        if (projection.m33() != 0.0F) return; // ортографическая проекция — состояние не меняем
        class_243 camera = class_310.method_1551().field_1773.method_19418().method_19326();
        double distSq = player.method_5707(camera);
        // зум (m11 больше эталона) приближает игрока — дистанцию уменьшаем пропорционально
        float zoom = REFERENCE_M11 / projection.m11();
        if (zoom < 1.0F) distSq *= (double) zoom * zoom;

        boolean far = holder.votiveopt$isBendFar();
        // Switches to far only beyond 13 blocks (169 squared) and back to near only under 12
        // (144); in between the state is kept.
        if (far ? distSq < NEAR_IN * NEAR_IN : distSq > FAR_IN * FAR_IN) {
            holder.votiveopt$setBendFar(!far);
            if (!far && !announced) {
                announced = true;
                System.out.println("[VotiveOptimizer] [BendLod] мелкие сгибы игроков дальше "
                        + (int) FAR_IN + " блоков выпрямляются");
            }
        }
    }
}
