/*
 * Hooks the sprite loader for the block atlas in two places. The load hook reads sprite aliases
 * from the resource manager. The stitch hook replaces stitching with AtlasPagePacker, which
 * spreads sprites over a main page and extra pages. Extra pages and spilled sprites go to
 * AtlasPageManager before the main page is returned as the stitch result. Both hooks do nothing
 * when AtlasFixConfig.ENABLED is false or the atlas id is not a block atlas.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.VotiveOptimizerClient;
import ignis.votiveoptimizer.core.AtlasFixConfig;
import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.AtlasPagePacker;
import ignis.votiveoptimizer.core.BlockAtlasIds;
import ignis.votiveoptimizer.core.SpriteAliasMap;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_2960;
import net.minecraft.class_3270;
import net.minecraft.class_3300;
import net.minecraft.class_7764;
import net.minecraft.class_7766;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Перехватывает сшивку блок-атласа и подменяет результат собранным
 * мультистраничным пакером. Если пакер вернул {@code null} — остаётся штатный stitch.
 */
@Mixin(class_7766.class)
public class SpriteLoaderMixin {

    /**
     * Atlas id checked by both hooks against BlockAtlasIds.isBlockAtlas.
     */
    @Shadow @Final private class_2960 field_40549;
    /**
     * Passed through AtlasFixConfig.clamp to become the max size given to the packer.
     */
    @Shadow @Final private int field_40550;
    /**
     * Passed to the packer unchanged, together with field_43112.
     */
    @Shadow @Final private int field_43111;
    @Shadow @Final private int field_43112;

    /**
     * Перед загрузкой блок-атласа подгружает карту алиасов спрайтов из ресурсов.
     */
    @Inject(method = "load(Lnet/minecraft/resource/ResourceManager;Lnet/minecraft/util/Identifier;ILjava/util/concurrent/Executor;Ljava/util/Collection;)Ljava/util/concurrent/CompletableFuture;",
            at = @At("HEAD"))
    private void votiveoptimizer$captureAliases(class_3300 resourceManager, class_2960 path, int mipLevel, Executor executor, Collection<class_3270<?>> metadatas, CallbackInfoReturnable<CompletableFuture<class_7766.class_7767>> cir) {
        if (!AtlasFixConfig.ENABLED || !BlockAtlasIds.isBlockAtlas(this.field_40549)) return;
        // Runs at HEAD, before the original load continues with the same resource manager.
        SpriteAliasMap.load(resourceManager);
    }

    @Inject(method = "stitch", at = @At("HEAD"), cancellable = true)
    private void votiveoptimizer$multiPage(List<class_7764> sprites, int mipLevel, Executor executor, CallbackInfoReturnable<class_7766.class_7767> cir) {
        if (!AtlasFixConfig.ENABLED || !BlockAtlasIds.isBlockAtlas(this.field_40549)) return;
        // The clamped value is also the max printed in the log line below.
        int max = AtlasFixConfig.clamp(this.field_40550);
        AtlasPagePacker.Result result = AtlasPagePacker.pack(sprites, max, mipLevel, this.field_43111, this.field_43112, executor);
        // A null result means packing failed; returning without a value lets the original stitch
        // run.
        if (result == null) return; // сбой раскладки — штатный стич
        // Runs before the return value is set, and also when the packer produced no extra pages.
        AtlasPageManager.get().setPages(result.pages(), result.spilled());
        // Logs only when the atlas was actually split into extra pages.
        if (!result.pages().isEmpty()) {
            VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] blocks-атлас разбит: max={}, доп. страниц={}, перелито спрайтов={}", max, result.pages().size(), result.spilled().size());
        }
        // Setting page0 as the result cancels the original stitch.
        cir.setReturnValue(result.page0());
    }
}
