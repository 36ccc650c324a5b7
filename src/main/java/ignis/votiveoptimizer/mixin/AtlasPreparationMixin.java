package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.BlockAtlasIds;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_4724;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@code getSprite(Identifier)} ищет только в карте спрайтов, собранных при сшивке
 * атласа; созданных нами переливных спрайтов там нет.
 * <p>
 * Если для блок-атласа ничего не найдено, берём переливной спрайт из нашего
 * мультистраничного менеджера.
 */
@Mixin(class_4724.class_7774.class)
public class AtlasPreparationMixin {

    @Shadow @Final private class_1059 field_40564;

    @Inject(method = "getSprite", at = @At("RETURN"), cancellable = true)
    private void votiveoptimizer$spilled(class_2960 id, CallbackInfoReturnable<class_1058> cir) {
        // A non-null result from the stitched sprite map always wins; only a miss falls through to
        // spilled sprites.
        if (cir.getReturnValue() != null) return;
        // Other atlases keep their original result, even when it is null.
        if (!BlockAtlasIds.isBlockAtlas(field_40564.method_24106())) return;
        class_1058 spilled = AtlasPageManager.get().getSpilled(id);
        // If the manager has no spilled sprite either, the original null is returned.
        if (spilled != null) cir.setReturnValue(spilled);
    }
}
