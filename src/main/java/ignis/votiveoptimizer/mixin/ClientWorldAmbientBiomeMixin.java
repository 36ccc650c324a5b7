package ignis.votiveoptimizer.mixin;

import ignis.votiveoptimizer.core.AmbientBiomeFlag;

import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * ЧАСТИЦЫ БИОМА ТОЛЬКО ТАМ ГДЕ ОНИ ЕСТЬ
 *
 * Если у всех чанков, которые может задеть выборка биома, флаг говорит об
 * отсутствии частиц окружения, запрос биома и всё после него пропускаются.
 * При включённой самопроверке вместо пропуска флаг сверяется с биомом.
 */
@Mixin(class_638.class)
public abstract class ClientWorldAmbientBiomeMixin {

    @Unique private static final boolean VOTIVEOPT$ENABLED = !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.ambientBiomeSkip"));
    /** Самопроверка: вместо пропуска сверять флаг с настоящим биомом. */
    @Unique private static final boolean VOTIVEOPT$CHECK = Boolean.getBoolean("votiveoptimizer.ambientBiomeCheck");

    @Unique private static long votiveopt$checked;
    @Unique private static long votiveopt$wrong;

    @Inject(
        method = "randomBlockDisplayTick",
        require = 0,
        cancellable = true,
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/world/ClientWorld;getBiome(Lnet/minecraft/util/math/BlockPos;)Lnet/minecraft/registry/entry/RegistryEntry;")
    )
    private void votiveopt$skipBiomeWithoutParticles(int centerX, int centerY, int centerZ, int radius, class_5819 random, class_2248 block, class_2338.class_2339 pos, CallbackInfo ci) {
        if (!VOTIVEOPT$ENABLED) return;

        int qx = (pos.method_10263() - 2) >> 2;
        int qz = (pos.method_10260() - 2) >> 2;
        // Выборка биома затрагивает ячейки qx..qx+1 и qz..qz+1 — это до четырёх чанков.
        int cx0 = qx >> 2, cx1 = (qx + 1) >> 2;
        int cz0 = qz >> 2, cz1 = (qz + 1) >> 2;

        class_638 world = (class_638) (Object) this;
        if (!votiveopt$hasNoParticles(world, cx0, cz0) || !votiveopt$hasNoParticles(world, cx1, cz0)
         || !votiveopt$hasNoParticles(world, cx0, cz1) || !votiveopt$hasNoParticles(world, cx1, cz1)) return;

        if (!VOTIVEOPT$CHECK) {
            ci.cancel();
            return;
        }

        votiveopt$checked++;
        if (world.method_23753(pos).comp_349().method_24378().isPresent() && ++votiveopt$wrong <= 10) {
            System.out.println("[VotiveOptimizer] [AmbientBiome] у биома в " + pos.method_23854()
                + " есть частицы, а флаг обещал нет");
        }
        if ((votiveopt$checked & 0x3FFFF) == 0) {
            System.out.println("[VotiveOptimizer] [AmbientBiome] самопроверка: " + votiveopt$checked
                + ", ошибок " + votiveopt$wrong);
        }
    }

    /** Незагруженный чанк считается чанком с частицами. */
    @Unique
    private static boolean votiveopt$hasNoParticles(class_638 world, int cx, int cz) {
        class_2818 chunk = world.method_2935().method_21730(cx, cz);
        return chunk != null && ((AmbientBiomeFlag) chunk).votiveopt$ambientFlag() == 0;
    }
}
