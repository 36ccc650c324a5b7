package ignis.votiveoptimizer.core;

import java.util.Arrays;

import org.joml.Vector3f;

/**
 * Поразрядная сортировка индексов центроидов по убыванию квадрата дистанции от начала координат,
 * под флагом. Сортировка стабильна: при равных ключах сохраняется исходный порядок индексов.
 */
public final class DistanceRadixSort {
    private DistanceRadixSort() {}

    public static final boolean ENABLED = !"false".equalsIgnoreCase(
            System.getProperty("votiveoptimizer.radixSort"));

    /** Режим сверки в логе: быстрый результат сверяется с ванильным. */
    public static final boolean CHECK = Boolean.getBoolean("votiveoptimizer.sortCheck");
    private static final Vector3f ORIGIN = new Vector3f(0.0F, 0.0F, 0.0F);
    /**
     * Plain counters, not atomic; used only for log output.
     */
    private static long checked, mismatched;

    /** Режим CHECK: сверить с ванильным результатом; при расхождении вернуть ванильный. */
    public static int[] checked(int[] fast, int[] vanilla) {
        // Intended for check mode; each call counts one comparison.
        checked++;
        if (!Arrays.equals(fast, vanilla)) {
            if (++mismatched <= 10)
                System.out.println("[VotiveOptimizer] [RadixSort] расхождение с ванильной сортировкой: квадов " + vanilla.length);
            // On mismatch the vanilla order is returned, so check mode never changes the output.
            return vanilla;
        }
        // Prints a summary every 16384 sorts.
        if ((checked & 0x3FFFL) == 0)
            System.out.println("[VotiveOptimizer] [RadixSort] самопроверка: сортировок " + checked + ", расхождений " + mismatched);
        return fast;
    }

    /** Рабочие массивы (keys, keys2, idx, idx2) и 256-гистограмма на поток — без аллокаций на каждом вызове. */
    private static final ThreadLocal<int[][]> SCRATCH = ThreadLocal.withInitial(() -> new int[4][0]);
    private static final ThreadLocal<int[]> COUNT = ThreadLocal.withInitial(() -> new int[256]);

    /** Индексы квадов в порядке «дальний → ближний». */
    public static int[] sort(Vector3f[] centroids) {
        int n = centroids.length;
        int[] out = new int[n];
        // An empty input returns an empty array, and a single centroid returns {0}.
        if (n < 2) { if (n == 1) out[0] = 0; return out; }

        int[][] w = SCRATCH.get();
        // Grows all four arrays together by at least 1.5x; entries past n are stale and never
        // read.
        if (w[0].length < n) {
            int cap = Math.max(n, w[0].length + (w[0].length >> 1));
            for (int i = 0; i < 4; i++) w[i] = new int[cap];
        }
        int[] keys = w[0], keys2 = w[1], idx = w[2], idx2 = w[3];

        for (int i = 0; i < n; i++) {
            // биты float → упорядоченный int; смещение и инверсия: больший dist → меньший ключ
            int bits = Float.floatToIntBits(ORIGIN.distanceSquared(centroids[i]));
            // Turns float bits into an unsigned-ordered value: for negative values the non-sign
            // bits are flipped. Flipping the sign bit and then inverting everything puts larger
            // distances first. Example: 4.0 gives key 0x3F7FFFFF and 1.0 gives 0x407FFFFF, so 4.0
            // sorts first.
            bits ^= bits >> 31 & 0x7fffffff;
            keys[i] = ~(bits ^ Integer.MIN_VALUE);
            idx[i] = i;
        }

        int[] count = COUNT.get();
        // Four stable 8-bit passes, least significant byte first, give a stable unsigned sort of
        // the keys.
        for (int shift = 0; shift < 32; shift += 8) {
            Arrays.fill(count, 0);
            for (int i = 0; i < n; i++) count[(keys[i] >>> shift) & 0xFF]++;
            // все ключи в одном бакете — перестановка не нужна
            if (count[(keys[0] >>> shift) & 0xFF] == n) continue;
            // An exclusive prefix sum turns the counts into the start offset of each bucket.
            for (int d = 0, sum = 0; d < 256; d++) { int c = count[d]; count[d] = sum; sum += c; }
            for (int i = 0; i < n; i++) {
                int k = keys[i];
                int at = count[(k >>> shift) & 0xFF]++;
                keys2[at] = k;
                idx2[at] = idx[i];
            }
            // After the swap, keys and idx hold this pass's output; the scratch slots keep the
            // same four arrays.
            int[] t = keys; keys = keys2; keys2 = t;
            t = idx; idx = idx2; idx2 = t;
        }
        // idx — индексы исходного массива в отсортированном порядке
        System.arraycopy(idx, 0, out, 0, n);
        return out;
    }
}
