/*
 * Holds the classification states and accessors that LazyFboIris uses to cache one verdict, and
 * possibly one texture id, per layer.
 */
package ignis.votiveoptimizer.compat;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

/** Per-layer classification cache mixed into RenderLayer$MultiPhase. */
public interface LazyFboLayerInfo {
    byte UNKNOWN = 0;
    byte SAFE = 1;
    byte SAFE_IF_TEXTURE = 2;
    byte UNSAFE = 3;

    byte votiveopt$lfState();
    void votiveopt$lfSetState(byte state, class_2960 texture);
    class_2960 votiveopt$lfTexture();
    class_1921.class_4688 votiveopt$lfParameters();
}
