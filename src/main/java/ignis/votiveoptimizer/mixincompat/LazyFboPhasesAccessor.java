/*
 * Reads the phases list of class_1921.class_4688, the parameters object LazyFboMultiPhaseMixin
 * returns, as an immutable list of class_4668.
 */
package ignis.votiveoptimizer.mixincompat;

import com.google.common.collect.ImmutableList;

import net.minecraft.class_1921;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1921.class_4688.class)
public interface LazyFboPhasesAccessor {

    @Accessor("phases")
    ImmutableList<class_4668> votiveopt$lfPhases();

}
