/*
 * Exposes the extra field of Iris's OuterWrappedRenderType as a class_4668, with remapping off
 * because the target is Iris code.
 */
package ignis.votiveoptimizer.mixincompat;

import net.irisshaders.iris.layer.OuterWrappedRenderType;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = OuterWrappedRenderType.class, remap = false)
public interface LazyFboOuterWrappedAccessor {

    @Accessor(value = "extra", remap = false)
    class_4668 votiveopt$lfExtra();

}
