package ignis.votiveoptimizer.core;

/** Доступ к байтовому флагу частиц окружения биома у чанка. */
public interface AmbientBiomeFlag {
    /**
     * Returns the raw flag byte; its meaning is defined by the implementing class.
     */
    byte votiveopt$ambientFlag();
}
