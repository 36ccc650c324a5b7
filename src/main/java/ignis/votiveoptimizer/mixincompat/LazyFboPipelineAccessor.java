/*
 * Reads the isMainBound flag from Iris's IrisRenderingPipeline, with remapping off on both the
 * mixin and the accessor.
 */
package ignis.votiveoptimizer.mixincompat;

import net.irisshaders.iris.pipeline.IrisRenderingPipeline;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = IrisRenderingPipeline.class, remap = false)
public interface LazyFboPipelineAccessor {

    @Accessor(value = "isMainBound", remap = false)
    boolean votiveopt$lfMainBound();

}
