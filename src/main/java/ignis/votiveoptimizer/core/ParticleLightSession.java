package ignis.votiveoptimizer.core;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_638;

/**
 * Кэш освещения частиц в рамках сессии рендера.
 *
 * Освещение частицы зависит только от блока, в котором она находится.
 * Рендер частиц идёт подряд, и соседние частицы часто попадают в один
 * блок — значит, световое состояние одинаково. Кэшируем результат по
 * упакованным координатам, только когда запрос идёт напрямую к миру
 * сессии: даём тот же результат, что оригинал, но без лишних вызовов.
 *
 * Кэш живёт только во время рендера частиц, так что освещение обновляется
 * каждый кадр, как и раньше.
 *
 * Страховка: {@code -Dvotiveoptimizer.particleLightCache=false} выключает
 * совсем. {@code -Dvotiveoptimizer.particleLightCacheCheck=true} при
 * каждом попадании честно пересчитывает освещение и сравнивает.
 */
public final class ParticleLightSession {

    /**
     * Holds only static state. It is used from the render thread only; light() and the map are not
     * synchronized.
     */
    private ParticleLightSession() {}

    public static final boolean ENABLED
            = !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.particleLightCache"));
    public static final boolean CHECK
            = Boolean.getBoolean("votiveoptimizer.particleLightCacheCheck");

    private static long checked;
    private static long mismatched;

    /** Метка отсутствия значения в кэше. */
    private static final int MISS = Integer.MIN_VALUE;

    private static final Long2IntOpenHashMap MAP = new Long2IntOpenHashMap(1024);

    /** Кэш привязан к клиентскому миру целиком. */
    private static class_638 world;

    static {
        // get() returns MISS for absent keys, so one lookup separates hit from miss. A real light
        // value equal to MISS would be stored, then recomputed on every call.
        MAP.defaultReturnValue(MISS);
    }

    /**
     * Открывает сессию. Возвращает прежнюю сессию, чтобы её можно было
     * восстановить (рендер может идти вложенно).
     */
    public static class_638 begin(class_638 w) {
        // The map is cleared before switching worlds, so a nested session starts empty and never
        // reuses the outer session's entries.
        class_638 outer = world;
        clear();
        world = w;
        return outer;
    }

    public static void end(class_638 outer) {
        // Only a nested end clears, so the outer session never sees the inner one's entries. A
        // top-level end leaves entries behind, and the next begin() clears them.
        if (outer != null) clear();
        world = outer;
    }

    private static void clear() {
        int n = MAP.size();
        if (n == 0) return;
        MAP.clear();
        // После всплеска (например, толпы частиц) ужимаем таблицу.
        if (n > 4096) MAP.trim(1024);
    }

    public static int light(class_1920 view, class_2338 pos, Operation<Integer> original) {
        class_638 w = world;
        // Other views may resolve light differently, and the map is unsynchronized, so those calls
        // pass straight through.
        if (w == null || view != w || !RenderSystem.isOnRenderThread()) {
            return original.call(view, pos);
        }
        // Ключ — упакованная позиция (26 бит X/Z, 12 бит Y); позиции вне
        // этих пределов не кэшируем.
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        // Outside these ranges two positions could pack to the same key. For example, y = 2048 is
        // past the signed 12-bit limit of 2047.
        if (y < -2048 || y > 2047 || x < -(1 << 25) || x > (1 << 25) - 1
                || z < -(1 << 25) || z > (1 << 25) - 1) {
            return original.call(view, pos);
        }
        long key = pos.method_10063();
        int v = MAP.get(key);
        if (v == MISS) {
            v = original.call(view, pos);
            MAP.put(key, v);
            return v;
        }
        // The check calls the original as well, so it saves nothing. The cached value is still
        // returned.
        if (CHECK) check(pos, v, original.call(view, pos));
        return v;
    }

    private static void check(class_2338 pos, int cached, int fresh) {
        checked++;
        if (cached != fresh) {
            mismatched++;
            if (mismatched <= 10) {
                System.out.println("[VotiveOptimizer] [ParticleLight] " + pos.method_23854()
                        + ": кэш " + cached + " ≠ оригинал " + fresh);
            }
        }
        // A summary is printed every 2^20 (1,048,576) checks. Only the first 10 mismatches are
        // printed individually.
        if ((checked & 0xFFFFF) == 0) {
            System.out.println("[VotiveOptimizer] [ParticleLight] самопроверка: " + checked
                    + ", расхождений " + mismatched);
        }
    }
}
