package ignis.votiveoptimizer.core;

import ignis.votiveoptimizer.mixin.NeighborGroupAccessor;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

/**
 * Переиспользуемый на поток ключ поиска, равный {@code class_2248.class_2249} с той же тройкой
 * (self, other, facing): тот же hashCode и сравнение по идентичности полей, без аллокации.
 */
public final class NeighborProbe {
    /**
     * One probe per thread, reused by every call to of().
     */
    private static final ThreadLocal<NeighborProbe> PROBE = ThreadLocal.withInitial(NeighborProbe::new);

    /** Сверка результата по зонду с результатом по настоящему ключу — для отладочного прогона. */
    public static final boolean CHECK = Boolean.getBoolean("votiveoptimizer.cullProbeCheck");

    private static final AtomicLong CHECKED = new AtomicLong();
    private static final AtomicLong MISMATCHED = new AtomicLong();

    private class_2680 self;
    private class_2680 other;
    private class_2350 facing;

    /** Первые 10 расхождений — в лог; сводка раз в 2^20 проверок. */
    public static void check(byte probe, byte real) {
        long n = CHECKED.incrementAndGet();
        if (probe != real && MISMATCHED.incrementAndGet() <= 10) {
            System.out.println("[VotiveOptimizer] [CullProbe] зонд " + probe + " ≠ ключ " + real);
        }
        // Prints a summary every 2^20 (1,048,576) checks.
        if ((n & 0xF_FFFFL) == 0) {
            System.out.println("[VotiveOptimizer] [CullProbe] самопроверка: " + n + ", расхождений " + MISMATCHED.get());
        }
    }

    public static NeighborProbe of(class_2680 self, class_2680 other, class_2350 facing) {
        // Overwrites this thread's probe, so the result is valid only until the next call on this
        // thread and must never be stored as a map key.
        NeighborProbe p = PROBE.get();
        p.self = self;
        p.other = other;
        p.facing = facing;
        return p;
    }

    @Override
    public int hashCode() {
        // Must match the real key's hash for the same triple: self, then other, then facing,
        // combined with factor 31.
        int i = self.hashCode();
        i = 31 * i + other.hashCode();
        return 31 * i + facing.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to real keys; comparing one probe with another returns false.
        if (!(o instanceof class_2248.class_2249)) return false;
        var g = (NeighborGroupAccessor) o;
        // Fields are compared by identity, not by equals.
        return self == g.votiveopt$getSelf()
                && other == g.votiveopt$getOther()
                && facing == g.votiveopt$getFacing();
    }
}
