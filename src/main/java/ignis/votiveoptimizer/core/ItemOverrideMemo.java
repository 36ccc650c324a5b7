package ignis.votiveoptimizer.core;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1800;
import net.minecraft.class_2960;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_806;

import org.jetbrains.annotations.Nullable;
import org.slf4j.LoggerFactory;

/** Мемоизация выбора override предмета по {@code custom_model_data}, под флагом. */
public final class ItemOverrideMemo {
    private ItemOverrideMemo() {}

    /** Предикат {@code custom_model_data}. */
    public static final class_2960 CMD = class_2960.method_60656("custom_model_data");
    /** Объект-маркер для кэша. */
    public static final Object BASE = new Object();
    /** Минимум override'ов у модели для мемоизации. */
    public static final int MIN_OVERRIDES = 16;
    /** Предел записей кэша на модель. */
    public static final int CAP = 4096;
    /** Сверка мемо с исходным результатом. */
    public static final boolean CHECK = Boolean.getBoolean("votiveoptimizer.overrideCheck");
    /** Обход мемо на текущем потоке. */
    public static final ThreadLocal<Boolean> BYPASS = ThreadLocal.withInitial(() -> Boolean.FALSE);
    /** Счётчики для отчёта. */
    public static final AtomicLong HITS = new AtomicLong();
    public static final AtomicLong MISSES = new AtomicLong();
    public static final AtomicLong CHECKED = new AtomicLong();
    public static final AtomicLong MISMATCH = new AtomicLong();
    /**
     * Plain long, not atomic.
     */
    private static long lastReportMs;

    /** Приватное поле-массив override'ов {@code class_806}, найденное рефлексией. */
    private static final Field OVERRIDES = findOverridesField();

    private static Field findOverridesField() {
        try {
            // Takes the first non-static field whose type is an array of a named, non-array class
            // nested in class_806.
            for (Field f : class_806.class.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (t.isArray() && t.getComponentType().getEnclosingClass() == class_806.class
                        && !Modifier.isStatic(f.getModifiers()) && t.getComponentType().getSimpleName().length() > 0
                        && !t.getComponentType().isArray()) {
                    // If setAccessible fails, the catch returns null, and that disables
                    // memoization.
                    f.setAccessible(true);
                    return f;
                }
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * true → можно мемоизировать: класс ровно {@code class_806}, единственное условие
     * {@code custom_model_data} и не меньше {@link #MIN_OVERRIDES} override'ов.
     */
    public static boolean eligible(class_2960[] conditionTypes, class_806 list) {
        // Requires the exact class so that subclasses keep their own selection logic.
        if (list.getClass() != class_806.class) return false; // подкласс — не мемоизировать
        // Requires exactly one condition type, and it must be custom_model_data.
        if (conditionTypes == null || conditionTypes.length != 1 || !CMD.equals(conditionTypes[0])) return false;
        if (OVERRIDES == null) return false; // поле не найдено — не мемоизируем
        try {
            Object arr = OVERRIDES.get(list);
            // A null array counts as zero overrides.
            int n = arr == null ? 0 : Array.getLength(arr);
            // Example: 15 overrides are not memoized, 16 are.
            return n >= MIN_OVERRIDES;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Ключ мемо: биты значения {@code custom_model_data} стака ({@code -∞} без провайдера). */
    public static int key(class_1799 stack, @Nullable class_638 world, @Nullable class_1309 entity, int seed) {
        class_1800 provider = class_5272.method_27878(stack, CMD);
        // Without a provider the key is negative infinity, so it stays separate from any finite
        // value.
        float v = provider == null ? Float.NEGATIVE_INFINITY : provider.call(stack, world, entity, seed);
        // Keys by bit pattern: 0.0 and -0.0 are different keys, and every NaN maps to the single
        // canonical NaN key.
        return Float.floatToIntBits(v);
    }

    /** Отчёт счётчиков не чаще раза в 30 с. */
    public static void reportIfDue() {
        long now = System.currentTimeMillis();
        // lastReportMs starts at 0, so the first call always reports.
        if (now - lastReportMs < 30_000) return;
        lastReportMs = now;
        LoggerFactory.getLogger("VotiveOptimizer").info("[VotiveOptimizer] override-memo: попаданий {}, промахов {}, сверено {}, расхождений {}",
                HITS.get(), MISSES.get(), CHECKED.get(), MISMATCH.get());
    }
}
