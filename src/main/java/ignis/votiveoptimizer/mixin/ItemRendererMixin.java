/*
 * Replaces the item renderer's baked-model draw call so that quads whose sprites live on extra
 * block-atlas pages are drawn through buffers bound to those pages. The redirect takes the
 * unchanged call when the page manager reports no pages, or when MultiPageItemRenderer finds every
 * quad on the main page. Otherwise it groups quads by atlas id and draws the main-atlas group into
 * the caller's consumer. Each other group is drawn into a page consumer built from the caller's
 * provider.
 */
package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.BlockAtlasIds;
import ignis.votiveoptimizer.core.MultiPageItemRenderer;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_777;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Мульти-страничный рендер предметов.
 * <p>
 * Перехватываем отрисовку baked-модели предмета, группируем квады по атласу
 * и направляем каждую группу в свой буфер.
 * <p>
 * Слой предмета вычисляется из {@code stack} и флага {@code solid} через
 * {@code class_4696.method_23678}.
 */
@Mixin(class_918.class)
public class ItemRendererMixin {

    /**
     * Whole-model draw of the target class; Mixin binds calls here to the real method, so this
     * body is never run.
     */
    @Shadow
    private void method_23182(class_1087 model, class_1799 stack, int light, int overlay,
            class_4587 matrices, class_4588 vertices) {
        throw new AssertionError();
    }

    /**
     * Draws one quad list into the consumer it is given; each page group is passed through here on
     * its own.
     */
    @Shadow
    private void method_23180(class_4587 matrices, class_4588 vertices, List<class_777> quads,
            class_1799 stack, int light, int overlay) {
        throw new AssertionError();
    }

    /**
     * {@code @Redirect} на вызов {@code renderBakedItemModel} внутри {@code renderItem}.
     * Без доп. страниц атласа или если все квады на основной странице — ванильная отрисовка;
     * иначе квады рисуются по группам, каждая в буфер своей страницы.
     */
    @Redirect(method = "renderItem(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/client/render/model/BakedModel;)V",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/client/render/item/ItemRenderer;renderBakedItemModel(Lnet/minecraft/client/render/model/BakedModel;Lnet/minecraft/item/ItemStack;IILnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumer;)V"))
    private void votiveoptimizer$multiPageRender(
            class_918 instance,
            class_1087 model,
            class_1799 stackOfModel,
            int light,
            int overlay,
            class_4587 matrices,
            class_4588 vertices,
            // контекст из каллера:
            class_1799 stack,
            class_811 renderMode,
            boolean leftHanded,
            class_4587 outerMatrices,
            class_4597 provider,
            int outerLight,
            int outerOverlay,
            class_1087 outerModel) {

        // Доп. страниц нет — ванильный путь.
        if (!AtlasPageManager.get().hasPages()) {
            // Same arguments as the redirected call, so output matches it when no extra pages
            // exist.
            method_23182(model, stackOfModel, light, overlay, matrices, vertices);
            return;
        }

        // Groups the model's quads by atlas id; the main block atlas is keyed by
        // BlockAtlasIds.BLOCKS.
        Map<class_2960, List<class_777>> groups = MultiPageItemRenderer.group(model);
        // When only the main page is present, the per-group path and its layer and buffer setup
        // are skipped.
        if (MultiPageItemRenderer.isSinglePage0(groups)) {
            method_23182(model, stackOfModel, light, overlay, matrices, vertices);
            return;
        }

        // Uses the caller's stack and render mode from the outer parameters, because the
        // redirected call does not carry the mode.
        boolean solid = MultiPageItemRenderer.isSolidDirect(renderMode, stack);
        class_1921 baseLayer = class_4696.method_23678(stack, solid);
        // The glint flag is read once and passed to every page consumer built in the loop.
        boolean isGlint = stack.method_7958();

        for (var entry : groups.entrySet()) {
            // The main-atlas group reuses the caller's consumer, which already belongs to that
            // atlas.
            if (BlockAtlasIds.BLOCKS.equals(entry.getKey())) {
                method_23180(matrices, vertices, entry.getValue(), stackOfModel, light, overlay);
            } else {
                // Called for each non-main group before its page consumer is built.
                AtlasPageManager.get().touchEnsure(entry.getKey());
                class_4588 pageConsumer = MultiPageItemRenderer.pageConsumer(provider, baseLayer, solid, entry.getKey(), isGlint);
                method_23180(matrices, pageConsumer, entry.getValue(), stackOfModel, light, overlay);
            }
        }
    }
}
