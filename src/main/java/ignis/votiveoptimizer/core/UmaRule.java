package ignis.votiveoptimizer.core;

import com.mojang.blaze3d.systems.RenderSystem;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.Locale;
import java.util.regex.Pattern;

import org.lwjgl.opengl.GL11;

/**
 * Правило для встроенной графики Intel: включается, когда объём ОЗУ не выше
 * порога из {@link AtlasFixConfig}.
 */
public final class UmaRule {

    private UmaRule() {}

    /**
     * Дискретные Intel Arc серий A и B: {@code Arc(TM)} в строке рендерера.
     */
    private static final Pattern DISCRETE_ARC
            = Pattern.compile("(?i)Arc\\(TM\\)\\s+[AB]\\d");

    /**
     * null means undecided, and active() reports false until capture() decides.
     */
    private static volatile Boolean active;

    /** Решение принимается один раз, только в рендер-потоке. */
    public static void capture() {
        // GL strings are read only on the render thread. After the first decision, later calls do
        // nothing.
        if (active != null || !RenderSystem.isOnRenderThread()) return;
        String vendor = "";
        String renderer = "";
        try {
            // String.valueOf turns a null GL result into "null".
            vendor = String.valueOf(GL11.glGetString(GL11.GL_VENDOR));
            renderer = String.valueOf(GL11.glGetString(GL11.GL_RENDERER));
        } catch (Throwable t) {
            VotiveOptimizerClient.LOGGER.warn("[VotiveOptimizer] вендор GPU не прочитан: {}", t.toString());
        }

        long ramMb = totalRamMb();
        String ram = ramMb > 0 ? ramMb + " МБ" : "неизвестно";
        // Встройка Intel: вендор Intel, но не дискретная Arc.
        boolean intel = vendor.toLowerCase(Locale.ROOT).contains("intel")
                && !DISCRETE_ARC.matcher(renderer).find();
        boolean lowRam = ramMb <= 0 || ramMb <= AtlasFixConfig.UMA_RAM_THRESHOLD_MB;

        String reason;
        // The config switch is checked first, so a disabled rule wins over forceUma.
        if (!AtlasFixConfig.UMA_RULE) {
            active = false;
            reason = "выключено конфигом";
        } else if (AtlasFixConfig.FORCE_UMA) {
            active = true;
            reason = "DEV forceUma";
        } else {
            // Неизвестный объём ОЗУ считается ниже порога.
            active = intel && lowRam;
            reason = !intel ? "не встройка Intel" : lowRam ? "встройка Intel" : "ОЗУ выше порога";
        }

        if (active) {
            VotiveOptimizerClient.LOGGER.info(
                    "[VotiveOptimizer] {} ({}), ОЗУ {}, порог {} МБ → атлас по {}, страницы {}, стриминг",
                    reason, renderer, ram, AtlasFixConfig.UMA_RAM_THRESHOLD_MB,
                    8192, 8192);
        } else {
            VotiveOptimizerClient.LOGGER.info(
                    "[VotiveOptimizer] правило встройки не применяется: {} ({}, ОЗУ {})",
                    reason, renderer, ram);
        }
    }

    public static boolean active() {
        return Boolean.TRUE.equals(active);
    }

    /** Объём физической ОЗУ в МБ, {@code -1}, если JVM не отдаёт. */
    public static long totalRamMb() {
        try {
            OperatingSystemMXBean os
                    = ManagementFactory.getOperatingSystemMXBean();
            if (!(os instanceof com.sun.management.OperatingSystemMXBean sun)) return -1;
            // Converts bytes to MB; for example, 17179869184 gives 16384. Other JVM beans yield
            // -1, which counts as low RAM.
            return sun.getTotalMemorySize() / (1024 * 1024);
        } catch (Throwable e) {
            return -1;
        }
    }
}
