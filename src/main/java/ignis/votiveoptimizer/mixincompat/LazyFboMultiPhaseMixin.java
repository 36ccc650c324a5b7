/*
 * Adds the LazyFboLayerInfo methods to RenderLayer$MultiPhase by storing a state byte and a
 * texture id per layer instance and exposing its shadowed parameters field. The state stays 0 and
 * the texture stays null until lfSetState is called.
 */
package ignis.votiveoptimizer.mixincompat;

import ignis.votiveoptimizer.compat.LazyFboLayerInfo;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

// Stores the lazy-FBO classification and its texture on each multi-phase layer.
@Mixin(targets = "net.minecraft.client.render.RenderLayer$MultiPhase")
public abstract class LazyFboMultiPhaseMixin implements LazyFboLayerInfo {

    @Shadow @Final private class_1921.class_4688 field_21403;

    @Unique private byte votiveopt$lfState;
    @Unique private class_2960 votiveopt$lfTexture;

    @Override
    public byte votiveopt$lfState() {
        return votiveopt$lfState;
    }

    @Override
    public void votiveopt$lfSetState(byte state, class_2960 texture) {
        // A call always replaces both values, so the texture never belongs to an older state.
        votiveopt$lfTexture = texture;
        votiveopt$lfState = state;
    }

    @Override
    public class_2960 votiveopt$lfTexture() {
        return votiveopt$lfTexture;
    }

    @Override
    public class_1921.class_4688 votiveopt$lfParameters() {
        // The returned parameters object is the class_1921.class_4688 that LazyFboPhasesAccessor
        // opens to read the phase list.
        return field_21403;
    }

}
