/*
 * Intercepts opening of a resource-pack directory: when PackZipCache maps the directory to a zip,
 * a zip-backed opener is returned and the directory is not opened.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.PackZipCache;

import java.nio.file.Path;

import net.minecraft.class_3258;
import net.minecraft.class_3288;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Перенаправляет открытие resource-pack папки через Zip-кэш: если для папки
 * есть .zip-аналог, открывается он вместо папки.
 */
@Mixin(targets = "net.minecraft.resource.FileResourcePackProvider$PackOpenerImpl")
public class PackOpenerMixin {

    @Inject(method = "openDirectory", at = @At("HEAD"), cancellable = true)
    private void votiveoptimizer$zipCache(Path path, CallbackInfoReturnable<class_3288.class_7680> cir) {
        // A null result means no zip is known; the callback is then left alone and the directory
        // opens normally.
        Path zip = PackZipCache.zipFor(path);
        if (zip != null) {
            // Setting a return value on this cancellable HEAD inject skips the original method
            // body.
            cir.setReturnValue(new class_3258.class_8615(zip));
        }
    }
}
