/*
 * Mixin config plugin that decides whether each mixin in the package is applied. The cleanup and
 * block-layer mixins are gated by a disabling system property and by exact mod version strings
 * read from Fabric Loader. Every other mixin is applied unconditionally.
 */
package ignis.votiveoptimizer.mixinsodium;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class SodiumMixinPlugin implements IMixinConfigPlugin {

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        // null means no refmap override: the config's own refmap setting is used.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Mixins are matched by the end of their class name, so any package prefix works.
        if (mixinClassName.endsWith(".ClonedChunkSectionCacheCleanupMixin")) {
            // Отключение ключом; применяется только к точной версии Sodium.
            if ("false".equalsIgnoreCase(System.getProperty("votiveoptimizer.clonedCacheCleanup"))) {
                return false;
            }
            // If Sodium is not installed, the Optional is empty and the mixin is skipped.
            return net.fabricmc.loader.api.FabricLoader.getInstance().getModContainer("sodium")
                    .map(mod -> "0.6.13+mc1.21.1".equals(mod.getMetadata().getVersion().getFriendlyString()))
                    .orElse(false);
        }
        if (mixinClassName.endsWith(".BlockRendererLayerOnceMixin")) {
            if ("false".equalsIgnoreCase(System.getProperty("votiveoptimizer.blockLayerOnce"))) {
                return false;
            }
            // Sodium обязателен и точной версии; Iris и Continuity — либо отсутствуют,
            // либо точной версии.
            boolean sodium = version("sodium", "0.6.13+mc1.21.1", false);
            // The third argument is true, so a missing Iris or Continuity passes. If either one is
            // present, its version must match exactly.
            boolean iris = version("iris", "1.8.8+mc1.21.1", true);
            boolean continuity = version("continuity", "3.0.0+1.21", true);
            return sodium && iris && continuity;
        }
        return true;
    }

    /**
     * Compares the friendly version string for exact equality, with no range matching. absentOk is
     * the result when no container has that mod id.
     */
    private static boolean version(String modId, String exact, boolean absentOk) {
        return net.fabricmc.loader.api.FabricLoader.getInstance().getModContainer(modId)
                .map(mod -> exact.equals(mod.getMetadata().getVersion().getFriendlyString()))
                .orElse(absentOk);
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those listed in the config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
