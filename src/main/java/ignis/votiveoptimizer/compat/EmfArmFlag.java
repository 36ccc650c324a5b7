/*
 * Shared flags for the EMF arm-walk change: hooked and seen are set elsewhere, and announce()
 * prints them together with the CHECK mode.
 */
package ignis.votiveoptimizer.compat;

public final class EmfArmFlag {

    private EmfArmFlag() {}

    public static volatile boolean hooked;
    public static volatile boolean seen;
    public static boolean announced;

    /**
     * Read once at class load; it is true only when the property equals "true", ignoring case.
     */
    public static final boolean CHECK = Boolean.getBoolean("votiveoptimizer.emfArmCheck");

    /**
     * Sets announced but never reads it, so repeated calls print again.
     */
    public static void announce() {
        announced = true;
        System.out.println("[VotiveOptimizer] [EmfArm] правка активна: hooked=" + hooked
                + ", seen=" + seen
                + ((hooked && !seen)
                        ? (CHECK
                                ? " — самопроверка: обход идёт и сверяется"
                                : " — холостой обход пропускается")
                        : " — работает оригинал"));
    }
}
