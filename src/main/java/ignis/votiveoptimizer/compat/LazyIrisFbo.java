/*
 * Tracks render-thread state for nested "windows" in which a bind of a main framebuffer can be
 * deferred rather than issued at once. enter and exit bracket each window and save and restore the
 * outer window's kind and segment flag. Inside a window, defer records a pending target. flush
 * issues the bind on that target and counts the reason, while overwrite and fbSkipped drop the
 * target without binding. The cached framebuffer and program are reset at every window boundary.
 * When enabled by system properties, the self-check queries GL bindings, compares them with
 * expected values through verdict, and prints counters periodically.
 */
package ignis.votiveoptimizer.compat;

import net.minecraft.class_276;

import org.lwjgl.opengl.GL11;

public final class LazyIrisFbo {
    private LazyIrisFbo() {
    }

    /**
     * CHECK adds GL queries on hot paths, and turning it on also turns on STATS.
     */
    public static final boolean CHECK =
            Boolean.getBoolean("votiveoptimizer.lazyFboCheck");   // -Dvotiveoptimizer.lazyFboCheck=true: сверки с GL
    public static final boolean STATS = CHECK
            || Boolean.getBoolean("votiveoptimizer.lazyFboStats");
    public static final boolean BY_TYPE =
            Boolean.getBoolean("votiveoptimizer.lazyFboByType");

    // причины flush — индексы в REASON/FLUSHES
    public static final int R_EXIT = 0;
    public static final int R_NESTED = 1;
    public static final int R_LAYER_END = 2;
    public static final int R_LAYER_START = 3;
    public static final int R_SHADER = 4;
    public static final int R_BIND = 5;
    public static final int R_DELETE = 6;
    public static final int R_DRAW = 7;
    public static final int R_CLEAR = 8;
    public static final int R_GET = 9;
    public static final int R_READ = 10;
    public static final int R_BLIT = 11;
    public static final int R_COPY = 12;
    public static final int R_ATTACH = 13;
    public static final int R_STATUS = 14;
    public static final int R_DRAW_PIXELS = 15;
    public static final int R_DELETE_TEXTURE = 16;
    public static final int R_DELETE_RENDERBUFFER = 17;
    /**
     * Each entry is the label for the R_ constant with the same index, and FLUSHES is sized from
     * this array, so a new reason needs both a constant and a label.
     */
    private static final String[] REASON = {
            "конец окна", "вложенное окно", "слой (end)", "слой (start)",
            "не ExtendedShader", "_glBindFramebuffer", "_glDeleteFramebuffers",
            "_drawElements", "_clear", "_getInteger", "_readPixels",
            "_glBlitFrameBuffer", "_glCopyTexSubImage2D", "вложения FBO",
            "статус FBO", "_glDrawPixels",
            "удаление текстуры", "_glDeleteRenderbuffers"
    };
    /**
     * exit restores the kind with saved & 3, so kinds must fit in two bits, below the
     * SAVED_SEGMENT bit.
     */
    public static final int K_NONE = 0;
    public static final int K_DRAW = 1;
    public static final int K_BY_TYPE = 2;

    // бит inSegment в упакованном значении, которое возвращает enter
    private static final int SAVED_SEGMENT = 1 << 2;

    // --- состояние потока рендера ---
    public static int depth;                 // вложенность окон
    public static int windowKind;
    public static boolean inSegment;
    /**
     * Set on each outermost enter. Until then it is null, so guard, checkGap and checkDraw do
     * nothing on any thread.
     */
    private static Thread renderThread;
    public static boolean pending;           // есть отложенный main-FBO
    /**
     * Non-null only while pending is true.
     */
    private static class_276 target;
    public static Object lastFb;
    public static boolean progKnown;
    public static int curProg;
    // --- статистика ---
    private static long windows;
    private static long deferred;
    private static long overwritten;
    private static long fbSkipped;
    private static long progSkipped;
    private static long notDeferred;         // сегменты с unbind без отложки
    private static final long[] FLUSHES = new long[REASON.length];
    private static boolean announced;
    private static boolean diagnosed;

    private static final int GL_DRAW_FRAMEBUFFER_BINDING = 0x8CA6;
    private static final int GL_READ_FRAMEBUFFER_BINDING = 0x8CAA;
    private static final int GL_CURRENT_PROGRAM = 0x8B8D;

    // виды самопроверки — индексы в CHECK_KIND
    public static final int C_FB_SKIP = 0;
    public static final int C_PROG_SKIP = 1;
    public static final int C_GAP_LAYER = 2;
    public static final int C_GAP_OVERWRITE = 3;
    public static final int C_DRAW_SKIP = 4;
    public static final int C_TRIVIAL = 5;

    // Вход в окно. Возвращает упакованное сохранённое состояние для exit
    public static int enter(int kind) {
        // Example: kind K_BY_TYPE with inSegment true packs to 2 | 4 = 6, and exit unpacks it to
        // kind 2 and segment true.
        int saved = windowKind | (inSegment ? SAVED_SEGMENT : 0);
        if (depth == 0) {
            renderThread = Thread.currentThread();
            drawArmed = false;              // чистый старт сверки draw (см. armDraw)
        } else if (pending) {
            flush(R_NESTED);
        }
        // кеши FBO и программы на входе в окно недостоверны — сбрасываем
        lastFb = null;
        progKnown = false;
        depth++;
        windowKind = kind;
        inSegment = false;
        return saved;
    }

    public static void exit(int saved) {
        // Captured before flush clears target, because checkExit still needs the main FBO id after
        // the bind.
        class_276 flushed = pending ? target : null;
        try {
            if (pending) flush(R_EXIT);
        } finally {
            // восстанавливаем состояние внешнего окна даже при исключении из flush
            windowKind = saved & 3;
            inSegment = (saved & SAVED_SEGMENT) != 0;
            lastFb = null;
            progKnown = false;
            // windows counts only outermost windows, and draw checking is disarmed only when the
            // last window closes.
            if (--depth == 0) {
                drawArmed = false;
                windows++;
            }
        }
        if (depth == 0) {
            if (CHECK && flushed != null) {
                checkExit(flushed.field_1476);
            }
            // The mask 0x1FFF prints stats every 8192 outermost windows, for example at 8192 and
            // 16384.
            if (STATS && (windows & 0x1FFF) == 0) {
                stats();
            }
            // однократная диагностика, если за 8192 окна ничего не отложено
            if (!diagnosed && windows == 8192 && deferred == 0) {
                diagnose();
            }
        }
    }

    /**
     * True only inside a window and inside a segment, and only when the caller is not setting the
     * viewport.
     */
    public static boolean segmentUnbind(boolean setViewport) {
        return inSegment && depth > 0 && !setViewport;
    }

    public static void untrack() {
        lastFb = null;
        progKnown = false;
    }

    public static void notDeferred() {
        notDeferred++;
    }

    /**
     * A second defer while one is pending replaces the target without binding the earlier one.
     * Under CHECK, the GL draw binding at this moment becomes the value checkGap expects.
     */
    public static void defer(class_276 fbo) {
        pending = true;
        target = fbo;
        deferred++;
        if (CHECK) {
            pendingGlFb = GL11.glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
        }
        if (!announced) {
            announce();
        }
    }

    /**
     * Precondition: pending must be set. Otherwise fb is null and the bind call throws. reason
     * must be an R_ index from 0 to 17.
     */
    public static void flush(int reason) {
        // pending/target сбрасываются до bind, чтобы не остаться взведёнными при исключении
        class_276 fb = target;
        pending = false;
        target = null;
        FLUSHES[reason]++;
        fb.method_1235(false);
    }

    // flush только из потока рендера
    public static void guard(int reason) {
        // Like flush, this needs a pending target. Calls from other threads leave the deferred
        // bind untouched.
        if (Thread.currentThread() == renderThread) {
            flush(reason);
        }
    }

    /**
     * Drops the deferred bind without issuing it. fbSkipped does the same and differs only in
     * which counter it bumps.
     */
    public static void overwrite() {
        pending = false;
        target = null;
        overwritten++;
    }

    public static void fbSkipped() {
        pending = false;
        target = null;
        fbSkipped++;
    }

    /**
     * Under CHECK, the flag makes the next armDraw count as substantive, even if its caller passed
     * false.
     */
    public static void progSkipped() {
        progSkipped++;
        if (CHECK) {
            bindSkippedProg = true;
        }
    }

    public static void progBound(int program) {
        curProg = program;
        progKnown = depth > 0;      // вне окна программу не запоминаем
        if (CHECK) {
            bindSkippedProg = false;
        }
    }

    // --- самопроверка ---

    private static final String[] CHECK_KIND = {
        "пропуск FBO", "пропуск glUseProgram", "разрыв на смене слоя",
        "разрыв перед перекрытием main",
        "draw после пропуска", "тривиальные (draw без пропуска, конец окна)"
    };
    /**
     * Both arrays are indexed by the C_ constants. FP_ONLY counts only the mismatches.
     */
    private static final long[] CHECKED = new long[CHECK_KIND.length];
    private static final long[] FP_ONLY = new long[CHECK_KIND.length];
    private static long checkedTotal;
    private static long fpOnlyTotal;
    private static boolean drawArmed;
    private static boolean drawSubstantive;   // вид 4 vs 5: был ли пропуск FBO/программы
    private static int expectFb;
    private static int expectProg;
    /**
     * Set outside this class. armDraw copies it as the program checkDraw expects.
     */
    public static int requestedProg;

    public static void checkFbSkip(int fbo) {
        int draw = GL11.glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
        int read = GL11.glGetInteger(GL_READ_FRAMEBUFFER_BINDING);
        // Passes only if both the draw and the read bindings equal the skipped FBO.
        verdict(draw == fbo && read == fbo, C_FB_SKIP,
                "пропуск привязки FBO " + fbo + ": в GL draw=" + draw + " read=" + read);
    }

    public static void checkProgSkip(int program) {
        int actual = GL11.glGetInteger(GL_CURRENT_PROGRAM);
        verdict(actual == program, C_PROG_SKIP,
                "пропуск glUseProgram " + program + ": в GL " + actual);
    }

    public static void checkGap(int kind, String what) {
        // Without a pending target, pendingGlFb has no current meaning, so the check is skipped.
        if (!pending || Thread.currentThread() != renderThread) {
            return;
        }
        int draw = GL11.glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
        int read = GL11.glGetInteger(GL_READ_FRAMEBUFFER_BINDING);
        int program = GL11.glGetInteger(GL_CURRENT_PROGRAM);
        // программу сверяем, только если она известна
        boolean progOk = !progKnown || program == curProg;
        verdict(draw == pendingGlFb && read == pendingGlFb && progOk, kind,
                "разрыв (" + what + "): ждали FBO " + pendingGlFb
                + (progKnown ? " программу " + curProg : "")
                + ", в GL draw=" + draw + " read=" + read + " программа " + program);
    }

    /**
     * Arms only inside a window. A skipped program is folded into substantive here and then
     * cleared, so it affects only this one draw.
     */
    public static void armDraw(int fb, boolean substantive) {
        drawArmed = depth > 0;
        drawSubstantive = substantive || bindSkippedProg;
        bindSkippedProg = false;
        expectFb = fb;
        expectProg = requestedProg;
    }

    public static void disarm() {
        drawArmed = false;
    }

    public static void checkDraw() {
        if (!drawArmed || Thread.currentThread() != renderThread) {
            return;
        }
        // Disarmed before querying, so each armDraw yields at most one verdict.
        drawArmed = false;
        int draw = GL11.glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
        int read = GL11.glGetInteger(GL_READ_FRAMEBUFFER_BINDING);
        int program = GL11.glGetInteger(GL_CURRENT_PROGRAM);
        // Example: a draw armed after a skipped FBO or program is filed under C_DRAW_SKIP, and any
        // other draw is filed under C_TRIVIAL.
        verdict(draw == expectFb && read == expectFb && program == expectProg,
                drawSubstantive ? C_DRAW_SKIP : C_TRIVIAL,
                "draw сегмента: ждали FBO " + expectFb + " программу "
                + expectProg + ", в GL draw=" + draw + " read=" + read
                + " программа " + program);
    }

    /**
     * mainFbo is the deferred target's id. After the exit flush, both GL bindings should equal it.
     */
    private static void checkExit(int mainFbo) {
        int draw = GL11.glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
        int read = GL11.glGetInteger(GL_READ_FRAMEBUFFER_BINDING);
        verdict(draw == mainFbo && read == mainFbo, C_TRIVIAL,
                "конец окна: ждали main " + mainFbo + ", в GL draw=" + draw + " read=" + read);
    }

    private static void verdict(boolean pass, int kind, String what) {
        CHECKED[kind]++;
        // n counts every verdict, passed or failed, and drives the periodic report.
        long n = ++checkedTotal;
        if (!pass) {
            FP_ONLY[kind]++;
            fpOnlyTotal++;
            // печатаем только первые 20 расхождений
            if (fpOnlyTotal <= 20) {
                System.out.println("[VotiveOptimizer] [LazyFbo] РАСХОЖДЕНИЕ: " + what);
            }
        }
        // The mask 0xFFF prints the per-kind report and the stats every 4096 verdicts.
        if ((n & 0xFFF) == 0) {
            StringBuilder report = new StringBuilder(
                    "[VotiveOptimizer] [LazyFbo] самопроверка (событий ").append(n)
                    .append(", расхождений ").append(fpOnlyTotal).append("; проверено/расхождений):");
            for (int i = 0; i < CHECK_KIND.length; i++) {
                report.append(i == 0 ? " " : "; ").append(CHECK_KIND[i]).append(' ')
                        .append(CHECKED[i]).append('/').append(FP_ONLY[i]);
            }
            System.out.println(report);
            stats();
        }
    }

    private static void announce() {
        announced = true;
        System.out.println("[VotiveOptimizer] [LazyFbo] ленивый возврат main-FBO "
                + "в окнах FBMBS активен (Iris 1.8.8)"
                + (CHECK ? ", самопроверка ВКЛ" : ""));
    }

    private static void diagnose() {
        diagnosed = true;
        System.out.println("[VotiveOptimizer] [LazyFbo] за 8192 окна FBMBS ни одного"
                + " отложенного main: unbind сегментов без отложки " + notDeferred
                + "; хуки: " + LazyFboHooks.report()
                + (notDeferred == 0
                ? " (сегментов ExtendedShader не было — шейдеры выключены?)" : ""));
    }

    /**
     * Only reasons with a nonzero flush count are listed.
     */
    private static void stats() {
        StringBuilder report = new StringBuilder(
                "[VotiveOptimizer] [LazyFbo] окон ").append(windows)
                .append(", отложено main ").append(deferred)
                .append(" (перекрыто ").append(overwritten)
                .append(", пропущено FBO ").append(fbSkipped)
                .append("), пропущено glUseProgram ").append(progSkipped)
                .append(", сегментов без отложки ").append(notDeferred).append("; flush:");
        for (int i = 0; i < REASON.length; i++) {
            if (FLUSHES[i] != 0) {
                report.append(' ').append(REASON[i]).append('=').append(FLUSHES[i]);
            }
        }
        if (CHECK && deferred == 0) {
            report.append(" — ВНИМАНИЕ: отложено 0, правка не работала, сверки тривиальны");
        }
        System.out.println(report);
    }

    /**
     * Written only under CHECK, by defer. checkGap reads it only while pending is set.
     */
    private static int pendingGlFb;
    private static boolean bindSkippedProg;
}
