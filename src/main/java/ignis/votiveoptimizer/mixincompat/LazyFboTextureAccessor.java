/*
 * Reads the id of class_4668.class_4683 as an Optional class_2960, which callers must treat as
 * possibly empty.
 */
package ignis.votiveoptimizer.mixincompat;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4668.class_4683.class)
public interface LazyFboTextureAccessor {

    @Accessor("id")
    Optional<class_2960> votiveopt$lfId();

}
