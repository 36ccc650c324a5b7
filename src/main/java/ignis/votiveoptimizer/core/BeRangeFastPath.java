/*
 * Decides whether a block entity renderer's range check can be replaced by a direct distance
 * calculation. inRange consults a per-class cached flag that is true when the renderer's class
 * inherits method_33892 from class_827 without overriding it. If so, it compares the squared
 * distance from the block centre to the camera against the square of method_33893. Otherwise it
 * calls method_33892 itself. With CHECK on, both results are computed and check records any
 * disagreement.
 */
package ignis.votiveoptimizer.core;

import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_827;

/** Проверка дальности рендера BE прямым расчётом, если рендерер не переопределяет её. */
public final class BeRangeFastPath {
    private BeRangeFastPath() {}

    /**
     * Enabled unless the property equals "false" in any letter case, so an absent property leaves
     * it on.
     */
    public static final boolean ENABLED = !"false".equalsIgnoreCase(
            System.getProperty("votiveoptimizer.beRangeNoAlloc"));

    /** Режим сверки в логе (медленнее): быстрый результат сверяется с исходным. */
    public static final boolean CHECK = Boolean.getBoolean("votiveoptimizer.beRangeCheck");
    /**
     * Running totals shared by every check call, driving both the ten-mismatch log limit and the
     * periodic summary.
     */
    private static long checked, mismatched;

    /** Имя {@code class_827.method_33892} в текущих маппингах. */
    private static final String NAME = FabricLoader.getInstance().getMappingResolver().mapMethodName(
            "intermediary", "net.minecraft.class_827", "method_33892",
            "(Lnet/minecraft/class_2586;Lnet/minecraft/class_243;)Z");

    /** true, если класс рендерера берёт {@code method_33892} из {@code class_827} без переопределения. */
    private static final ClassValue<Boolean> DEFAULT_IMPL = new ClassValue<>() {
        // ClassValue caches this once per renderer class. getMethod also finds inherited public
        // methods, so a declaring class of class_827 means nothing overrides it. Any reflection
        // failure gives false, sending that class to the original call.
        @Override protected Boolean computeValue(Class<?> type) {
            try {
                Method m = type.getMethod(NAME, class_2586.class, class_243.class);
                return m.getDeclaringClass() == class_827.class;
            } catch (Throwable t) {
                return false;
            }
        }
    };

    public static boolean inRange(class_827 renderer, class_2586 be, class_243 cam) {
        // стандартная реализация: дистанция от центра блока до камеры меньше радиуса рендера
        if (ENABLED && DEFAULT_IMPL.get(renderer.getClass())) {
            class_2338 p = be.method_11016();
            // Adding 0.5 moves to the block centre, for example (10, 64, -3) becomes (10.5, 64.5,
            // -2.5).
            double cx = p.method_10263() + 0.5, cy = p.method_10264() + 0.5, cz = p.method_10260() + 0.5;
            double r = renderer.method_33893();
            double dx = cam.method_10216() - cx, dy = cam.method_10214() - cy, dz = cam.method_10215() - cz;
            // Comparing squares avoids a square root. The strict less-than means a camera exactly
            // r away, say 64 with r = 64, counts as out of range.
            boolean in = dx * dx + dy * dy + dz * dz < r * r;
            // The original is called only for comparison; the fast result is returned either way.
            if (CHECK) check(in, renderer.method_33892(be, cam), renderer, be);
            return in;
        }
        return renderer.method_33892(be, cam);
    }

    private static void check(boolean fast, boolean original, class_827<?> renderer, class_2586 be) {
        checked++;
        // Every mismatch is counted, but only the first ten are printed.
        if (fast != original && ++mismatched <= 10) {
            System.out.println("[VotiveOptimizer] [BeRange] " + renderer.getClass().getName()
                    + " @ " + be.method_11016().method_23854()
                    + ": быстро " + fast + " ≠ оригинал " + original);
        }
        // The low 12 bits are zero every 4096 checks, so a summary prints at 4096, 8192 and so on.
        if ((checked & 0xFFFL) == 0) {
            System.out.println("[VotiveOptimizer] [BeRange] самопроверка: " + checked
                    + ", расхождений " + mismatched);
        }
    }
}
