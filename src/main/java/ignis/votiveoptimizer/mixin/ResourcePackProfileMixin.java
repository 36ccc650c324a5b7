package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.AtlasFixConfig;

import net.minecraft.class_3288;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Принудительно ставит {@code Required=true} пакам, которые
 * {@code AtlasFixConfig.isRequiredPack} считает обязательными, через
 * {@link ModifyVariable} на аргумент position метода {@code create}.
 */
@Mixin(class_3288.class)
public class ResourcePackProfileMixin {

    @ModifyVariable(method = "create", at = @At("HEAD"), argsOnly = true)
    private static class_9225 votiveoptimizer$forceRequired(class_9225 position, class_9224 info) {
        // Packs already marked required pass through unchanged, as do packs the config does not
        // list.
        if (!position.comp_2333() && AtlasFixConfig.isRequiredPack(info.comp_2329())) {
            // Only the required flag changes; the other two position components are copied as they
            // are.
            return new class_9225(true, position.comp_2334(), position.comp_2335());
        }
        return position;
    }
}
