/*
 * Records System.nanoTime stamps for the connection phases of one join and prints a single line of
 * per-phase durations. start() clears every stamp and stamps START, mark() stamps a phase once
 * while a measurement is active, and finish() stamps GAME_JOIN, ends the measurement and prints
 * the result. All three methods synchronize on the class, so a stamp cannot interleave with a
 * reset or a print.
 */
package ignis.votiveoptimizer.diag;

import java.util.Arrays;
import java.util.Locale;

/**
 * РАЗБОР ВХОДА НА СЕРВЕР
 *
 * Собирает отметки времени по этапам подключения и печатает разбор одной
 * строкой при входе в мир.
 */
public final class JoinTiming {

    private JoinTiming() {}

    /**
     * These are indices into AT and NAMES, and N is the length of both arrays, so a new phase
     * needs a slot below N and a name at the same index in NAMES.
     */
    public static final int START = 0;
    public static final int RESOLVED = 1;
    public static final int TCP = 2;
    public static final int HELLO = 3;
    public static final int SESSION_START = 4;
    public static final int SESSION_END = 5;
    public static final int LOGIN_OK = 6;
    public static final int CONFIG_DONE = 7;
    public static final int GAME_JOIN = 8;
    public static final int N = 9;

    /**
     * Index 0 is empty because the loop in finish starts at 1, so START is never labelled.
     */
    private static final String[] NAMES = {
        "", "адрес", "TCP", "запрос шифрования",
        "до joinServer", "joinServer", "ответ сервера", "конфигурация", "вход в мир"
    };

    private static final long[] AT = new long[N];

    /** Идёт ли сейчас измерение. */
    private static volatile boolean active;

    /** Начало измерения: сбрасывает прежние отметки. */
    public static synchronized void start() {
        Arrays.fill(AT, 0L);
        AT[START] = System.nanoTime();
        active = true;
    }

    public static synchronized void mark(int phase) {
        // A zero stamp means unstamped, so a repeated mark keeps the first time; while active, a
        // phase outside 0..N-1 throws ArrayIndexOutOfBoundsException.
        if (active && AT[phase] == 0L) AT[phase] = System.nanoTime();
    }

    /** Печать разбора: дельта от предыдущего отмеченного этапа. Пропущенный
     *  этап помечается тире. */
    public static synchronized void finish() {
        if (!active) return;
        // GAME_JOIN is overwritten unconditionally, so it always has a stamp and the total is
        // never a dash.
        AT[GAME_JOIN] = System.nanoTime();
        active = false;

        StringBuilder sb = new StringBuilder("[VotiveOptimizer] [Вход] ");
        long prev = AT[START];
        for (int i = 1; i < N; i++) {
            if (i > 1) sb.append(" · ");
            sb.append(NAMES[i]).append(' ');
            // If TCP was never stamped, it prints a dash and prev stays at the RESOLVED stamp, so
            // HELLO's delta covers both phases.
            if (AT[i] == 0L) {
                sb.append('—');
            } else {
                sb.append(String.format(Locale.ROOT, "%.2f с", (AT[i] - prev) / 1e9));
                prev = AT[i];
            }
        }
        sb.append(String.format(Locale.ROOT, " · всего %.2f с", (AT[GAME_JOIN] - AT[START]) / 1e9));
        System.out.println(sb);
    }
}
