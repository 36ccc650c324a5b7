/*
 * Keeps a memo of one entry for the sky colour computation. remember always runs the original and,
 * when enabled and on the render thread, stores the world, the raw bits of the position and delta,
 * and the result. reuse returns the stored result only when the world is the same object and every
 * bit matches; otherwise it runs the original. boundary drops the entry, so nothing is carried
 * across a frame edge.
 */
package ignis.votiveoptimizer.core;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_243;
import net.minecraft.class_638;

/**
 * Повторно использует результат последнего вычисления цвета неба. Кэшируем
 * только самый последний вызов и возвращаем его по точному совпадению мира
 * и аргументов. Запись сбрасывается на границах кадра.
 *
 * {@code -Dvotiveoptimizer.skyColorReuse=false} выключить,
 * {@code ...skyColorReuseCheck=true} самопроверка на каждом попадании,
 * сводка раз в 4096 проверок.
 */
public final class SkyColorReuse {

    private SkyColorReuse() {}

    public static final boolean ENABLED
            = !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.skyColorReuse"));
    public static final boolean CHECK
            = Boolean.getBoolean("votiveoptimizer.skyColorReuseCheck");

    private static long checked;
    private static long mismatched;

    /**
     * Raw bits make the match exact: -0.0 and 0.0 count as different, and two NaNs with identical
     * bits count as equal.
     */
    private record Entry(class_638 world, long x, long y, long z, int delta, class_243 value) {}

    private static Entry last;

    public static void boundary() { last = null; }

    public static class_243 remember(class_638 world, class_243 pos, float delta,
                                     Operation<class_243> original) {
        class_243 v = original.call(world, pos, delta);
        // Only render-thread calls are recorded, and reuse below also requires the render thread.
        if (ENABLED && RenderSystem.isOnRenderThread()) {
            last = new Entry(world,
                    Double.doubleToRawLongBits(pos.field_1352),
                    Double.doubleToRawLongBits(pos.field_1351),
                    Double.doubleToRawLongBits(pos.field_1350),
                    Float.floatToRawIntBits(delta), v);
        }
        return v;
    }

    public static class_243 reuse(class_638 world, class_243 pos, float delta,
                                  Operation<class_243> original) {
        Entry e = last;
        // Example: after remember with pos (1.0, 64.0, 1.0) and delta 0.5, reuse with delta
        // 0.5000001 differs in its bits, so it misses and recomputes.
        if (e == null || e.world != world || !RenderSystem.isOnRenderThread()
                || e.x != Double.doubleToRawLongBits(pos.field_1352)
                || e.y != Double.doubleToRawLongBits(pos.field_1351)
                || e.z != Double.doubleToRawLongBits(pos.field_1350)
                || e.delta != Float.floatToRawIntBits(delta)) {
            return original.call(world, pos, delta);
        }
        // In check mode the cached value is still returned after the fresh one is computed, so
        // checking adds work but does not change the output.
        if (CHECK) check(e.value, original.call(world, pos, delta));
        return e.value;
    }

    // Сравнение побитовое: при одинаковом входе результат должен совпадать бит в бит.
    private static void check(class_243 cached, class_243 fresh) {
        checked++;
        boolean same = Double.doubleToRawLongBits(cached.field_1352) == Double.doubleToRawLongBits(fresh.field_1352)
                && Double.doubleToRawLongBits(cached.field_1351) == Double.doubleToRawLongBits(fresh.field_1351)
                && Double.doubleToRawLongBits(cached.field_1350) == Double.doubleToRawLongBits(fresh.field_1350);
        // Only the first 10 mismatches are printed, but the counter keeps counting after that.
        if (!same && ++mismatched <= 10) {
            System.out.println("[VotiveOptimizer] [SkyColor] кэш " + cached + " ≠ оригинал " + fresh);
        }
        // The mask keeps the low 12 bits, so the summary prints when checked reaches 4096, 8192,
        // and so on.
        if ((checked & 0xFFF) == 0) {
            System.out.println("[VotiveOptimizer] [SkyColor] самопроверка: " + checked
                    + ", расхождений " + mismatched);
        }
    }
}
