/*
 * Particles whose sprite sits on an atlas page are set aside in one list per page, and each page
 * is later drawn as a single buffer bound to that page's texture. The caller offers each particle
 * to defer, which returns whether it took the particle. The caller checks pending to see whether a
 * flush is due and then calls flush. Pages are drawn in the order their id was first deferred,
 * because the map keeps insertion order.
 */
package ignis.votiveoptimizer.core;

import com.mojang.blaze3d.systems.RenderSystem;

import ignis.votiveoptimizer.mixin.SpriteBillboardParticleAccessor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1058;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4184;
import net.minecraft.class_703;
import net.minecraft.class_757;
import net.minecraft.class_9801;

/**
 * Пачечный рендер частиц из атласных страниц. Частицы, чей спрайт лежит
 * на странице атласа, откладываются и затем рисуются одним буфером на
 * страницу, с текстурой этой страницы.
 */
public final class ParticlePageBatch {

    private ParticlePageBatch() {}

    /** Частицы, ждущие страничной выгрузки, по id страницы. */
    private static final Map<class_2960, List<class_703>> DEFERRED = new LinkedHashMap<>();
    private static boolean pending;

    /**
     * {@code true}, если частица отложена для страничной выгрузки.
     */
    public static boolean defer(class_703 particle) {
        // A false return leaves the particle on the normal render path: this happens when there
        // are no pages, when the particle does not expose a sprite, or when the sprite's atlas is
        // not a page.
        if (!AtlasPageManager.get().hasPages()
                || !(particle instanceof SpriteBillboardParticleAccessor billboard)) {
            return false;
        }
        class_1058 sprite = billboard.votiveoptimizer$sprite();
        if (sprite == null) return false;
        class_2960 atlas = sprite.method_45852();
        if (!BlockAtlasIds.isPage(atlas)) return false;
        // Each page id gets one list, created on first use; later flushes empty the list but keep
        // it in the map for reuse.
        DEFERRED.computeIfAbsent(atlas, k -> new ArrayList<>()).add(particle);
        pending = true;
        return true;
    }

    public static boolean pending() {
        return pending;
    }

    /**
     * Отдаёт отложенные частицы, по одному буферу на страницу. Пустые страницы
     * пропускаются.
     */
    public static void flush(class_4184 camera, float tickDelta) {
        if (!pending) return;
        // Cleared up front; lists for pages that got nothing new since the last flush stay in the
        // map empty and are skipped below.
        pending = false;

        class_289 tessellator = class_289.method_1348();
        for (Map.Entry<class_2960, List<class_703>> entry : DEFERRED.entrySet()) {
            List<class_703> particles = entry.getValue();
            if (particles.isEmpty()) continue;

            AtlasPageManager.get().touchEnsure(entry.getKey());
            RenderSystem.setShader(class_757::method_34546);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.depthMask(true);
            RenderSystem.setShaderTexture(0, entry.getKey());

            // This is a fresh buffer for each page, and the shader, blend, depth and texture state
            // set just above applies to every quad written into it.
            class_287 builder = tessellator.method_60827(
                    class_293.class_5596.field_27382, class_290.field_1584);
            for (class_703 particle : particles) {
                // Сбоящая частица не должна ронять остальные.
                try {
                    particle.method_3074(builder, camera, tickDelta);
                } catch (Throwable ignored) {
                }
            }
            // Emptying the list here stops the same particles from being drawn again on the next
            // flush.
            particles.clear();

            class_9801 built = builder.method_60794();
            // A null result means nothing is submitted for this page.
            if (built != null) class_286.method_43433(built);
        }
    }
}
