/*
 * Switches entity rendering to plain vertex formats while an Iris shader pipeline is active. Iris
 * is reached only through reflection, resolved lazily. refresh detects a new pipeline object by
 * identity and recomputes active and alphaDiscardKnown, applies glyph handling, and clears the
 * furniture cache whenever active flips. active() also requires that Iris's hand pass is not
 * running. The LITE formats are built once at class load and must match their sources' layout.
 */
package ignis.votiveoptimizer.core;

import ignis.votiveoptimizer.compat.IrisGlyphLite;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_296;

/**
 * «LITE-режим»: под шейдерпаком «TAA Project» (или в режиме force) сущности рисуются в копиях
 * ванильных форматов вершин вместо расширенного формата Iris. Без Iris класс инертен.
 */
public final class IrisLiteEntity {
    private IrisLiteEntity() {}

    /**
     * A value of "false" disables the mode and "force" enables it under any pack in use. Anything
     * else, including the default "auto", enables it only for a pack whose name contains "taa
     * project". Lowercasing makes the value case-insensitive.
     */
    private static final String MODE = System.getProperty("votiveoptimizer.irisLite", "auto").toLowerCase(Locale.ROOT);

    /**
     * copyOf throws on a layout mismatch, which would fail initialization of this class.
     */
    public static final class_293 LITE = copyOf(class_290.field_1580);
    public static final class_293 LITE_BLOCK = copyOf(class_290.field_1590);
    public static final boolean BLOCK_ENABLED = !"false".equalsIgnoreCase(
            System.getProperty("votiveoptimizer.irisLiteBlock"));

    /**
     * volatile so readers see the latest value written by refresh.
     */
    private static volatile boolean active;
    /**
     * Compared with ==, so only a different pipeline object triggers recomputation. Because it
     * starts null, a null pipeline on the first call returns early and keeps the defaults: active
     * false and alphaDiscardKnown true.
     */
    private static Object lastPipeline;
    private static boolean announced;

    public static boolean active() {
        // во время прохода руки Iris LITE не используется
        return active && !handPassActive();
    }

    /** false, когда Iris работает с чужим паком: поведение alpha-discard не известно. */
    private static volatile boolean alphaDiscardKnown = true;

    public static boolean alphaDiscardKnown() { return alphaDiscardKnown; }

    private static Object handRenderer;
    private static Method mHandActive;
    private static boolean handResolved;

    private static boolean handPassActive() {
        // The lookup runs once. On failure handRenderer stays null, so the hand pass is never
        // considered active.
        if (!handResolved) {
            handResolved = true;
            try {
                Class<?> c = Class.forName("net.irisshaders.iris.pathways.HandRenderer");
                handRenderer = c.getField("INSTANCE").get(null);
                mHandActive = c.getMethod("isActive");
            } catch (Throwable t) { handRenderer = null; } // нет класса — проход руки не учитываем
        }
        if (handRenderer == null) return false;
        // ошибка вызова — считаем, что проход руки идёт
        try { return (Boolean) mHandActive.invoke(handRenderer); } catch (Throwable t) { return true; }
    }

    /** Копия формата с теми же элементами, именами и хвостовым отступом. */
    private static class_293 copyOf(class_293 src) {
        class_293.class_9803 b = class_293.method_60833();
        List<class_296> elements = src.method_1357();
        List<String> names = src.method_34445();
        int size = 0;
        // names and elements are read with the same index, so element i is registered under name
        // i.
        for (int i = 0; i < elements.size(); i++) {
            b.method_60842(names.get(i), elements.get(i));
            size += elements.get(i).method_60847();
        }
        // отступ до размера вершины исходника добавляем явно
        int padding = src.method_1362() - size;
        if (padding > 0) b.method_60841(padding);
        class_293 f = b.method_60840();
        // раскладка копии обязана совпасть с исходной
        if (f.method_1362() != src.method_1362() || f.method_60839() != src.method_60839()) {
            throw new IllegalStateException("LITE не совпал с NEW_ENTITY по раскладке");
        }
        return f;
    }

    /** Пересчёт режима при смене pipeline Iris. */
    public static void refresh() {
        Object pipeline = irisPipeline();
        if (pipeline == lastPipeline) return;
        lastPipeline = pipeline;
        // LITE — только под нашим TAA-паком (или в режиме force)
        boolean inUse = pipeline != null && packInUse();
        boolean taa = inUse && isOurTaaPack(packName());
        // This becomes false only when a pack is in use and it is not the TAA pack.
        alphaDiscardKnown = !inUse || taa;
        applyGlyphLite(taa);
        // Example: in "auto" mode, a pack named "My TAA Project" matches and turns the mode on,
        // while in "force" mode any pack in use does.
        boolean on = !"false".equals(MODE) && inUse && ("force".equals(MODE) || taa);
        if (on != active) {
            active = on;
            // The message prints once per run, on the first switch to on.
            if (on && !announced) {
                announced = true;
                System.out.println("[VotiveOptimizer] [IrisLite] сущности без расширенного формата Iris (пак «"
                        + packName() + "»)");
            }
            // кэш мебели собран в прежнем формате — сбросить
            clearFurnitureCache();
        }
    }

    private static void applyGlyphLite(boolean taa) {
        // Errors are swallowed so that glyph handling can never abort refresh.
        try { IrisGlyphLite.apply(taa); } catch (Throwable ignored) {}
    }

    private static void clearFurnitureCache() {
        try {
            // A missing class or method is ignored, leaving nothing to clear.
            Class.forName("com.votive.furniture.render.FurnitureChunkCache")
                    .getMethod("clearAll").invoke(null);
        } catch (Throwable ignored) {}
    }

    private static boolean isOurTaaPack(String name) {
        // Case-insensitive substring match; null gives false.
        return name != null && name.toLowerCase(Locale.ROOT).contains("taa project");
    }

    // --- рефлексия: Iris необязателен ---
    private static Method mPipelineManager, mPipelineNullable, mPackInUse, mPackName;
    private static boolean resolved, irisPresent;

    private static void resolve() {
        // Runs only once. If any lookup fails, irisPresent stays false and every later Iris query
        // returns null or false.
        if (resolved) return;
        resolved = true;
        try {
            Class<?> iris = Class.forName("net.irisshaders.iris.Iris");
            mPipelineManager = iris.getMethod("getPipelineManager");
            mPipelineNullable = Class.forName("net.irisshaders.iris.pipeline.PipelineManager")
                    .getMethod("getPipelineNullable");
            mPackInUse = iris.getMethod("isPackInUseQuick");
            mPackName = iris.getMethod("getCurrentPackName");
            irisPresent = true;
        } catch (Throwable t) {
            irisPresent = false;
        }
    }

    private static Object irisPipeline() {
        resolve();
        if (!irisPresent) return null;
        try {
            Object pm = mPipelineManager.invoke(null);
            // A null manager or any invocation error yields a null pipeline.
            return pm == null ? null : mPipelineNullable.invoke(pm);
        } catch (Throwable t) { return null; }
    }

    private static boolean packInUse() {
        try { return (Boolean) mPackInUse.invoke(null); } catch (Throwable t) { return false; }
    }

    private static String packName() {
        // String.valueOf turns a null return into the text "null", while an exception returns
        // null.
        try { return String.valueOf(mPackName.invoke(null)); } catch (Throwable t) { return null; }
    }
}
