/*
 * Holds the paged block-atlas state as a single shared instance. setPages stores the page stitches
 * and the spilled-sprite map, and getSpilled answers per-texture lookups against that map while
 * counting hits. uploadPages must run after setPages: it registers one StreamedPageTexture per
 * page id with the texture manager and chooses the mode. Without streaming it uploads every page
 * at once; with streaming, touchEnsure uploads pages on first use and tickUnload collapses idle
 * ones.
 */
package ignis.votiveoptimizer.core;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1058;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_7766;

public final class AtlasPageManager {

    private static final AtlasPageManager INSTANCE = new AtlasPageManager();

    public static AtlasPageManager get() {
        return INSTANCE;
    }

    private AtlasPageManager() {}

    public record PageStitch(class_2960 pageId, class_7766.class_7767 stitch) {}

    /** Страницы от пакера, ожидающие регистрации. */
    private volatile List<PageStitch> pendingPages = List.of();
    /**
     * Replaced as a whole by setPages and never mutated in place; an empty map means no paging is
     * in effect.
     */
    private volatile Map<class_2960, class_1058> spilled = Map.of();

    /**
     * Entries are never removed, so a page id keeps the same texture object across re-stitches;
     * pages dropped from a new set only have their stitch cleared.
     */
    private final Map<class_2960, StreamedPageTexture> livePages = new LinkedHashMap<>();

    /** Сколько запросов к спиллу за текущий стич (отладка). */
    private final AtomicInteger spilledHits = new AtomicInteger();

    /** Стриминг активен для текущего набора страниц. */
    private volatile boolean streaming;

    /**
     * Advanced only by tickUnload, once per client tick, starting from zero.
     */
    private long clientTick;

    /**
     * The pages are only stored here; nothing is registered or uploaded until uploadPages. The hit
     * counter is reset so the upload log reports hits for this stitch alone.
     */
    public void setPages(List<PageStitch> pages, Map<class_2960, class_1058> spilledMap) {
        pendingPages = pages;
        spilled = spilledMap;
        spilledHits.set(0);
    }

    /**
     * Based on the spilled map rather than the page list, so a single-page result with an empty
     * map reports false.
     */
    public boolean hasPages() {
        return !spilled.isEmpty();
    }

    /** Возвращает спилл-спрайт для textureId или null; считает попадания. */
    public class_1058 getSpilled(class_2960 textureId) {
        class_1058 sprite = spilled.get(textureId);
        // Only successful lookups are counted; misses return null without touching the counter.
        if (sprite != null) {
            spilledHits.incrementAndGet();
        }
        return sprite;
    }

    /** Регистрирует страницы, выбирает режим и без стриминга сразу заливает их целиком. */
    public void uploadPages(class_1060 textureManager) {
        List<PageStitch> pages = pendingPages;
        // The mode is decided once per upload from the page count and then applies to every page
        // of this set.
        streaming = decideStreaming(pages.size());

        int uploadedNow = 0;
        for (PageStitch page : pages) {
            // Creating and registering with the texture manager happen only for a new id; a known
            // id reuses its texture and only receives the new stitch.
            StreamedPageTexture tex = livePages.computeIfAbsent(page.pageId(), id -> {
                StreamedPageTexture created = new StreamedPageTexture(id);
                textureManager.method_4616(id, created);
                return created;
            });
            tex.setStitch(page.stitch());
            if (!streaming) {
                // Both the eager path here and the lazy path in touchEnsure call joinReady before
                // uploadFull.
                tex.joinReady();
                tex.uploadFull();
                uploadedNow++;
            }
        }
        // Страницам, которых нет в новом наборе, сбрасываем стич.
        livePages.forEach((id, tex) -> {
            // Linear scan of the new page list for each live page; unmatched pages stay registered
            // but carry a null stitch.
            if (pages.stream().noneMatch(p -> p.pageId().equals(id))) {
                tex.setStitch(null);
            }
        });

        if (!pages.isEmpty()) {
            VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] Страниц: {}; режим: {}; залито сразу: {}; подстановок при бейке: {}",
                    pages.size(), streaming ? "СТРИМИНГ" : "всё в VRAM", uploadedNow, spilledHits.get());
        }
    }

    /**
     * NO_STREAMING takes priority over FORCE_STREAMING. Otherwise a VRAM size of zero or less
     * disables streaming. Example with the 1536 MB threshold: 1024 MB streams, 2048 MB does not.
     */
    private boolean decideStreaming(int pageCount) {
        if (AtlasFixConfig.NO_STREAMING || pageCount == 0) return false;
        if (AtlasFixConfig.FORCE_STREAMING) return true;
        int vram = VramInfo.totalMb();
        return vram > 0 && vram < AtlasFixConfig.VRAM_THRESHOLD_MB;
    }

    /** Помечает использование страницы; в режиме стриминга дозаливает её, если она не в VRAM. */
    public void touchEnsure(class_2960 pageId) {
        // Ids that uploadPages never registered are ignored.
        StreamedPageTexture tex = livePages.get(pageId);
        if (tex == null) return;
        tex.markUsed(clientTick);
        // Without streaming every page was uploaded in uploadPages, so only the use stamp is
        // updated.
        if (streaming && !tex.isResident()) {
            long start = System.nanoTime();
            tex.joinReady();
            tex.uploadFull();
            VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] страница {} загружена за {} мс",
                    pageId.method_12832(), (System.nanoTime() - start) / 1_000_000);
        }
    }

    /** Вызывается из END_CLIENT_TICK: двигает таймер и выгружает простаивающие. */
    public void tickUnload() {
        clientTick++;
        // Idle pages are checked only every 100 ticks. Example: a page last used at tick 1000 with
        // the limit at 900 gives an idle time of exactly 900 at tick 1900, which is not greater
        // than the limit, so it is collapsed at tick 2000.
        if (!streaming || (clientTick % 100) != 0) return;
        for (StreamedPageTexture tex : livePages.values()) {
            if (tex.isResident() && (clientTick - tex.lastUsedTick()) > AtlasFixConfig.UNLOAD_AFTER_TICKS) {
                tex.collapse();
                VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] страница {} выгружена (простой)", tex.pageId().method_12832());
            }
        }
    }
}
