/*
 * Reuses the block layer that BlockRenderer.renderModel computes on its first getBlockLayer call.
 * That first redirect stores the layer and its state in two instance fields. The
 * getModelRenderTypes redirect and the second getBlockLayer redirect return the stored layer when
 * they get the identical state object. Across blocks, a 512-slot table keyed by state identity
 * skips the live lookup for states already seen. prepare clears and arms that table, and release
 * disarms and clears it. An optional check mode compares every reused layer with a live call and
 * prints counters.
 */
package ignis.votiveoptimizer.mixinsodium;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockRenderer;
import net.caffeinemc.mods.sodium.client.services.PlatformModelAccess;
import net.caffeinemc.mods.sodium.client.services.SodiumModelData;
import net.caffeinemc.mods.sodium.fabric.model.FabricModelAccess;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4696;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Даёт BlockRenderer вычислить слой блока один раз вместо нескольких на блок.
 *
 * В renderModel слой берётся первым вызовом getBlockLayer(state); getModelRenderTypes
 * (только для FabricModelAccess) и второй вызов getBlockLayer(state) при том же состоянии
 * получают уже вычисленный слой. Оба повторных пути проверяют state == layerState.
 */
@Mixin(value = BlockRenderer.class, remap = false)
public abstract class BlockRendererLayerOnceMixin {

    @Unique private static final String GET_BLOCK_LAYER = "Lnet/minecraft/client/render/RenderLayers;getBlockLayer(Lnet/minecraft/block/BlockState;)Lnet/minecraft/client/render/RenderLayer;";
    @Unique private static final String GET_MODEL_RENDER_TYPES = "Lnet/caffeinemc/mods/sodium/client/services/PlatformModelAccess;getModelRenderTypes(Lnet/minecraft/world/BlockRenderView;Lnet/minecraft/client/render/model/BakedModel;Lnet/minecraft/block/BlockState;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/util/math/random/Random;Lnet/caffeinemc/mods/sodium/client/services/SodiumModelData;)Ljava/lang/Iterable;";

    // ---- memoization getBlockLayer по identity состоянию ----
    // Отключение: -Dvotiveoptimizer.blockLayerMemo=false.
    // Самопроверка: -Dvotiveoptimizer.blockLayerCheck=true.
    @Unique private static final boolean VOTIVEOPT$MEMO = !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.blockLayerMemo"));
    /**
     * Boolean.getBoolean is true only for the text "true" in any case, so the check is off by
     * default. The memo is the reverse: it stays on unless the property reads "false".
     */
    @Unique private static final boolean VOTIVEOPT$CHECK = Boolean.getBoolean("votiveoptimizer.blockLayerCheck");
    /**
     * The counters are static and shared by every BlockRenderer instance, so they use AtomicLong
     * instead of plain fields.
     */
    @Unique private static final AtomicLong VOTIVEOPT$CHECKED = new AtomicLong();
    @Unique private static final AtomicLong VOTIVEOPT$MISMATCHED = new AtomicLong();
    @Unique private static final AtomicLong VOTIVEOPT$REUSED = new AtomicLong();
    @Unique private static final AtomicLong VOTIVEOPT$MEMO_HITS = new AtomicLong();

    /**
     * Written on every call of the first redirect, including the uncached paths and null, and read
     * by the two later redirects.
     */
    @Unique private class_1921 votiveopt$layer;        // слой для последнего состояния
    @Unique private class_2680 votiveopt$layerState;   // то самое состояние; сравнение по identity
    // Кэш слоёв по identity состояния, индекс — младшие 9 бит identityHashCode.
    // Коллизии индекса вытесняют прежнюю запись.
    @Unique private final class_2680[] votiveopt$memoKeys = new class_2680[1 << 9];
    @Unique private final class_1921[] votiveopt$memoVals = new class_1921[1 << 9];
    /**
     * Stays false until the first prepare, so any renderModel call outside a prepare/release pair
     * goes straight to the live lookup.
     */
    @Unique private boolean votiveopt$memoArmed;

    @Inject(method = "prepare", at = @At("HEAD"))
    private void votiveopt$openMemo(CallbackInfo ci) {
        // Начало сборки: кэш очищается и включается.
        Arrays.fill(this.votiveopt$memoKeys, null);
        // Only the keys are cleared. Old values stay in memoVals but cannot be returned, because a
        // read needs a key match first.
        this.votiveopt$memoArmed = true;
    }

    @Inject(method = "release", at = @At("HEAD"))
    private void votiveopt$closeMemo(CallbackInfo ci) {
        // Ссылки на состояния не удерживаются после release.
        this.votiveopt$memoArmed = false;
        // Clearing the keys drops the table's references to state objects once rendering is
        // released.
        Arrays.fill(this.votiveopt$memoKeys, null);
    }

    @Redirect(method = "renderModel", at = @At(value = "INVOKE", target = GET_BLOCK_LAYER, ordinal = 0, remap = true))
    private class_1921 votiveopt$layerOnce(class_2680 state) {
        class_1921 layer;
        // A null state, a disabled memo or an unarmed table all take the plain live call in the
        // else branch.
        if (VOTIVEOPT$MEMO && this.votiveopt$memoArmed && state != null) {
            final int i = System.identityHashCode(state) & ((1 << 9) - 1);
            // Matching is by reference, so an equal but distinct state object counts as a miss and
            // overwrites the slot.
            if (this.votiveopt$memoKeys[i] == state) {
                layer = this.votiveopt$memoVals[i];
                if (VOTIVEOPT$CHECK) {
                    // Под проверкой закэшированный слой сличается с живым вызовом,
                    // а дальше отдаётся живой результат.
                    VOTIVEOPT$MEMO_HITS.incrementAndGet();
                    class_1921 fresh = class_4696.method_23679(state);
                    votiveopt$check(layer, fresh, state);
                    // In check mode the live result is returned, not the cached one, so a mismatch
                    // is reported but never rendered.
                    layer = fresh;
                }
            } else {
                layer = class_4696.method_23679(state);
                // The value is stored before the key, so a key never sits next to the previous
                // occupant's value.
                this.votiveopt$memoVals[i] = layer;
                this.votiveopt$memoKeys[i] = state;
            }
        } else {
            layer = class_4696.method_23679(state);
        }
        // Recorded on every path so that the later redirects compare against this exact call's
        // state.
        this.votiveopt$layer = layer;
        this.votiveopt$layerState = state;
        return layer;
    }

    /**
     * No ordinal is given, so every getModelRenderTypes call inside renderModel goes through this
     * redirect.
     */
    @Redirect(method = "renderModel", at = @At(value = "INVOKE", target = GET_MODEL_RENDER_TYPES, remap = true))
    private Iterable<class_1921> votiveopt$renderTypes(PlatformModelAccess access, class_1920 level, class_1087 model, class_2680 state, class_2338 pos, class_5819 random, SodiumModelData data) {
        // Для FabricModelAccess при том же состоянии отдаётся уже вычисленный слой.
        if (access.getClass() == FabricModelAccess.class) {
            // If the state is a different object, or no first-call result has been recorded yet
            // (the field is still null), the original call is used.
            if (state == this.votiveopt$layerState) {
                final class_1921 layer = this.votiveopt$layer;
                if (VOTIVEOPT$CHECK) {
                    VOTIVEOPT$REUSED.incrementAndGet();
                    votiveopt$check(layer, class_4696.method_23679(state), state);
                }
                // A one-element collection holding the stored layer takes the place of the
                // iterable the original call would return.
                return Collections.singleton(layer);
            }
        }
        return access.getModelRenderTypes(level, model, state, pos, random, data);
    }

    @Redirect(method = "renderModel", at = @At(value = "INVOKE", target = GET_BLOCK_LAYER, ordinal = 1, remap = true))
    private class_1921 votiveopt$defaultType(class_2680 state) {
        // Matches only the object stored by the first redirect. Any other state falls back to the
        // live call.
        if (state == this.votiveopt$layerState) {
            final class_1921 layer = this.votiveopt$layer;
            if (VOTIVEOPT$CHECK) {
                VOTIVEOPT$REUSED.incrementAndGet();
                votiveopt$check(layer, class_4696.method_23679(state), state);
            }
            return layer;
        }
        return class_4696.method_23679(state);
    }

    @Unique
    private static void votiveopt$check(class_1921 cached, class_1921 fresh, class_2680 state) {
        // n counts every comparison made, whether or not it matched.
        long n = VOTIVEOPT$CHECKED.incrementAndGet();
        // The mismatch counter always grows, but only its first 10 increments print a line.
        if (cached != fresh && VOTIVEOPT$MISMATCHED.incrementAndGet() <= 10) {
            System.out.println("[VotiveOptimizer] [BlockLayer] " + state + ": запомнено " + cached + " ≠ оригинал " + fresh);
        }
        // A summary prints once every 4096 comparisons, when the low 12 bits of n are zero.
        if ((n & 0xFFF) == 0) {
            System.out.println("[VotiveOptimizer] [BlockLayer] самопроверка: " + n + ", расхождений " + VOTIVEOPT$MISMATCHED.get()
                    + " (переиспользовано " + VOTIVEOPT$REUSED.get() + ", из памяти " + VOTIVEOPT$MEMO_HITS.get() + ")");
        }
    }
}
