package ignis.votiveoptimizer.diag;

/**
 * СЧЁТЧИК РЕАЛЬНЫХ КАДРОВ
 *
 * Счётчик вызывается в начале MinecraftClient.render: число его вызовов —
 * число отрисованных кадров.
 */
public final class FrameHeartbeat {

    private FrameHeartbeat() {}

    private static volatile long frames;

    public static void beat() {
        frames++;
    }

    public static long frames() {
        return frames;
    }
}
