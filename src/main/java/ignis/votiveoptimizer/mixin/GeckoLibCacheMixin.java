/*
 * Replaces the loader Function and the consumer BiConsumer arguments of loadResources with
 * GeoShield wrappers before the method body runs. Slots 3 and 4 are argument positions; require =
 * 0 lets a hook quietly not apply if they stop matching.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.compat.GeoShield;

import java.util.function.BiConsumer;
import java.util.function.Function;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * ЗАЩИТА ЗАГРУЗКИ РЕСУРСОВ GECKOLIB
 *
 * Загрузчик и обработчик ресурсов в loadResources оборачиваются через
 * {@link GeoShield}.
 */
@Mixin(targets = "software.bernie.geckolib.cache.GeckoLibCache", remap = false)
public class GeckoLibCacheMixin {

    /**
     * Raw types are used because the hook only passes the argument through to GeoShield.
     */
    @ModifyVariable(method = "loadResources", at = @At("HEAD"), argsOnly = true, index = 3, require = 0, remap = false)
    private static Function votiveopt$shieldLoader(Function loader) {
        return GeoShield.wrapLoader(loader);
    }

    @ModifyVariable(method = "loadResources", at = @At("HEAD"), argsOnly = true, index = 4, require = 0, remap = false)
    private static BiConsumer votiveopt$shieldConsumer(BiConsumer consumer) {
        return GeoShield.wrapConsumer(consumer);
    }
}
