/*
 * Hooks the end of atlas upload so that, once the block atlas itself is uploaded, AtlasPageManager
 * uploads the extra pages it holds.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.BlockAtlasIds;

import net.minecraft.class_1059;
import net.minecraft.class_310;
import net.minecraft.class_7766;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** После загрузки блок-атласа загружает созданные нами доп. страницы. */
@Mixin(class_1059.class)
public class SpriteAtlasTextureMixin {

    @Inject(method = "upload", at = @At("TAIL"))
    private void votiveoptimizer$uploadPages(class_7766.class_7767 stitchResult, CallbackInfo ci) {
        class_1059 self = (class_1059) (Object) this;
        // Every atlas passes through upload; only the block atlas triggers the page upload.
        if (!BlockAtlasIds.isBlockAtlas(self.method_24106())) return;
        // The pages go up after the main atlas because this runs at TAIL.
        AtlasPageManager.get().uploadPages(class_310.method_1551().method_1531());
    }
}
