package ignis.votiveoptimizer.core;

/** Доступ к GL-id объекта. */
public interface GlIdView {
    int votiveopt$glId();
}
