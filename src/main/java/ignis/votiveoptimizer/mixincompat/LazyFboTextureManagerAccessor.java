/*
 * Exposes class_1060's textures field, a map from class_2960 ids to class_1044 values, through a
 * Mixin accessor.
 */
package ignis.votiveoptimizer.mixincompat;

import java.util.Map;

import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1060.class)
public interface LazyFboTextureManagerAccessor {

    @Accessor("textures")
    Map<class_2960, class_1044> votiveopt$lfTextures();

}
