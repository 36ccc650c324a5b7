package ignis.votiveoptimizer.core;

/** Состояние «игрок дальше дистанции сгибов» в самой модели анимации playerAnimator. */
public interface BendLodHolder {
    /**
     * true after the far threshold was crossed, false again after the near one.
     */
    boolean votiveopt$isBendFar();
    void votiveopt$setBendFar(boolean far);
}
