/*
 * Lays out block-atlas sprites within a maximum texture size. It first tries one stitch of every
 * sprite at maxSize and returns it as the only page if it fits. Otherwise page_0 gets the missing
 * sprite plus pinned and animated sprites, and the rest, sorted by falling area, go to spill
 * pages: oversized sprites first on maxSize pages, then the others on smaller pages. buildPage
 * picks each page's contents by an area budget and backs off when the stitcher fails; stitchPage
 * turns a solved stitcher into sprites and a stitch carrying a mipmap future. Any layout failure
 * makes pack return null.
 */
package ignis.votiveoptimizer.core;

import ignis.votiveoptimizer.VotiveOptimizerClient;
import ignis.votiveoptimizer.mixin.SpriteInvoker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_1047;
import net.minecraft.class_1054;
import net.minecraft.class_1055;
import net.minecraft.class_1058;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_7764;
import net.minecraft.class_7766;
import net.minecraft.class_7768;

/**
 * Раскладывает спрайты блок-атласа по страницам.
 *
 * <p>Если всё влезает в один атлас maxSize — обычный стич одной страницей.
 * Иначе:
 * <ol>
 *   <li>page_0: missing + всё {@link AtlasFixConfig#isPinned} и анимированные спрайты.</li>
 *   <li>Остальное сортируется по площади убыванием и раскладывается на спилл-страницы
 *       через {@link #buildPage}: сначала спрайты-гиганты на страницах maxSize,
 *       затем прочие на страницах {@link AtlasFixConfig#STREAM_PAGE_SIZE}.</li>
 * </ol>
 */
public final class AtlasPagePacker {

    /** Предел числа спилл-страниц. */
    private static final int MAX_PAGES = 512;

    private AtlasPagePacker() {}

    /**
     * page0 is the main atlas stitch; pages and spilled are empty when everything fit on one page.
     */
    public record Result(class_7766.class_7767 page0,
                         List<AtlasPageManager.PageStitch> pages,
                         Map<class_2960, class_1058> spilled) {}

    /**
     * Стичит спрайты одной страницей или, если не влезают, раскладывает по страницам.
     *
     * @param sprites спрайты атласа
     * @param maxSize целевой (зажатый) лимит текстуры
     * @return результат либо null, если разбить на страницы не вышло
     */
    public static Result pack(List<class_7764> sprites, int maxSize, int requestedMip, int minWidth, int minHeight, Executor executor) {
        // Computed once over all sprites, so page_0 and every spill page share the same mip level.
        int mip = effectiveMip(sprites, requestedMip);

        class_1055<class_7764> full = new class_1055<>(maxSize, maxSize, mip);
        for (class_7764 s : sprites) {
            full.method_4553(s);
        }

        try {
            full.method_4557();
            // Single-page success is stitched under the main BLOCKS id with the caller's minimum
            // size.
            PageResult pr = stitchPage(full, BlockAtlasIds.BLOCKS, mip, minWidth, minHeight, executor);
            return new Result(pr.stitch(), List.of(), Map.of());
        } catch (class_1054 ex) {
            // не влезло в одну страницу — режем ниже
        }

        class_7764 missing = null;
        List<class_7764> pinned = new ArrayList<>();
        List<class_7764> spillable = new ArrayList<>();
        class_2960 missingId = BlockAtlasIds.missingId();
        int animPinned = 0;
        for (class_7764 s : sprites) {
            class_7768 animator;
            // The missing sprite is found by id and is kept apart from both lists so page_0 can
            // add it explicitly.
            if (s.method_45816().equals(missingId)) {
                missing = s;
            } else if (AtlasFixConfig.isPinned(s.method_45816())) {
                pinned.add(s);
            } else if ((animator = s.method_45818()) != null) {
                // Анимированные спрайты остаются в page_0; аниматор нужен только для проверки — закрываем.
                animator.close();
                // The pinned check comes first, so animator is fetched only for unpinned sprites;
                // animated ones are kept in page_0 and counted.
                pinned.add(s);
                animPinned++;
            } else {
                spillable.add(s);
            }
        }
        if (animPinned > 0) {
            VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] анимированных спрайтов запинено в page_0: {}", animPinned);
        }
        // Without the missing sprite page_0 cannot be built, so the caller gets null.
        if (missing == null) {
            VotiveOptimizerClient.LOGGER.warn("[VotiveOptimizer] нет missing-спрайта во входе стича — отдаём ваниль");
            return null;
        }
        // Крупные первыми (по убыванию площади).
        spillable.sort(Comparator.comparingLong(AtlasPagePacker::area).reversed());

        try {
            // --- page_0: missing + закреплённое ---
            List<class_7764> mainBase = new ArrayList<>(pinned);
            mainBase.add(missing);
            // No candidates are passed, so page_0 either fits entirely or throws
            // IllegalStateException, which turns into a null result.
            PageBuild mainPage = buildPage(BlockAtlasIds.BLOCKS, mainBase, List.of(), maxSize, mip, minWidth, minHeight, executor);

            // --- спилл-страницы ---
            int pageSize = Math.min(maxSize, AtlasFixConfig.STREAM_PAGE_SIZE);
            List<AtlasPageManager.PageStitch> pages = new ArrayList<>();
            Map<class_2960, class_1058> spilled = new HashMap<>();

            List<class_7764> smalls = new ArrayList<>();
            List<class_7764> bigs = new ArrayList<>();
            for (class_7764 c : spillable) {
                // Example with pageSize 1024: 1020x1012 is a giant because both sides exceed 1008,
                // while 1020x512 is not.
                boolean big = c.method_45807() > pageSize || c.method_45815() > pageSize
                        // почти во всю страницу по обеим сторонам — тоже гигант
                        || (c.method_45807() > pageSize - 16 && c.method_45815() > pageSize - 16);
                (big ? bigs : smalls).add(c);
            }
            if (!bigs.isEmpty()) {
                VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] спрайтов-гигантов (>{}) на отдельные страницы: {}", pageSize, bigs.size());
            }

            // Numbering starts at 1 because page_0 is the main atlas.
            int pageIndex = 1;
            // Сначала гиганты на страницах maxSize, затем остальное на страницах pageSize.
            List<class_7764> remaining = bigs;
            boolean onBigs = true;
            // onBigs keeps the loop alive after the giants run out, even with no giants, so it can
            // switch to the small sprites; once onBigs is false, the loop ends when those are
            // exhausted.
            while (!remaining.isEmpty() || onBigs) {
                if (remaining.isEmpty()) {
                    onBigs = false;
                    remaining = smalls;
                    continue; // переключились на мелкие
                }
                // Reaching the cap throws, which the catch below turns into a null result.
                if (pageIndex > MAX_PAGES) {
                    throw new IllegalStateException("превышен лимит страниц атласа (" + MAX_PAGES + ")");
                }
                class_2960 pageId = BlockAtlasIds.page(pageIndex);
                List<class_7764> base = new ArrayList<>();
                // This base entry must fit on every spill page; entries whose id equals missingId
                // are filtered out of spilled below.
                base.add(class_1047.method_45805());

                int effSize = onBigs ? maxSize : pageSize;
                // Spill pages pass a zero minimum size, so their dimensions follow the stitcher's
                // content.
                PageBuild pageBuild = buildPage(pageId, base, remaining, effSize, mip, 0, 0, executor);
                // Detects a page that made no progress: for example 5 remaining and 5 leftover
                // means nothing was placed.
                if (pageBuild.leftover().size() == remaining.size()) {
                    // Ни один спрайт не влез: кладём первый в одиночку на страницу maxSize.
                    List<class_7764> headOnly = new ArrayList<>();
                    headOnly.add(remaining.get(0));
                    // The head is retried alone at maxSize; in the giants phase effSize already is
                    // maxSize, so only the reduced content differs.
                    pageBuild = buildPage(pageId, base, headOnly, maxSize, mip, 0, 0, executor);
                    if (!pageBuild.leftover().isEmpty()) {
                        throw new IllegalStateException("спрайт " + remaining.get(0).method_45816()
                                + " не влезает даже в maxSize-страницу");
                    }
                    // Everything after the head, in its existing order, moves on to the next page.
                    List<class_7764> rest = new ArrayList<>(remaining.subList(1, remaining.size()));
                    pageBuild = new PageBuild(pageBuild.stitch(), pageBuild.regions(), rest);
                }
                pages.add(new AtlasPageManager.PageStitch(pageId, pageBuild.stitch()));
                for (Map.Entry<class_2960, class_1058> e : pageBuild.regions().entrySet()) {
                    if (!e.getKey().equals(missingId)) {
                        spilled.put(e.getKey(), e.getValue());
                    }
                }
                // Leftovers are the budget rejects followed by sprites popped in reverse, so later
                // pages are no longer strictly ordered by area.
                remaining = pageBuild.leftover();
                pageIndex++;
            }

            return new Result(mainPage.stitch(), pages, spilled);
        } catch (IllegalStateException e) {
            VotiveOptimizerClient.LOGGER.error("[VotiveOptimizer] разбиение не удалось ({}) — отдаём ваниль", e.getMessage());
            return null;
        }
    }

    /**
     * Стич одной страницы: {@code base} обязаны влезть (иначе IllegalStateException),
     * {@code candidates} берутся по бюджету площади {@link AtlasFixConfig#FILL}; если стич
     * не укладывается, последние добавленные откатываются в leftover порциями,
     * растущими вдвое (до 256).
     */
    private static PageBuild buildPage(class_2960 atlasId, List<class_7764> base, List<class_7764> candidates,
                                       int maxSize, int mip, int minWidth, int minHeight, Executor executor) {
        List<class_7764> contents = new ArrayList<>(base);
        List<class_7764> added = new ArrayList<>();
        List<class_7764> leftover = new ArrayList<>();
        // Example: 1024 * 1024 * 0.95 = 996147.2, truncated to a budget of 996147 pixels.
        long budget = (long) ((long) maxSize * maxSize * AtlasFixConfig.FILL);
        long used = 0;
        // Base area counts against the budget; if base alone exceeds it, no candidate is admitted,
        // but base is still stitched.
        for (class_7764 c : base) used += area(c);
        // Greedy first-fit by area: after a large candidate is rejected, a later smaller one can
        // still be admitted.
        for (class_7764 c : candidates) {
            long a = area(c);
            if (used + a <= budget) {
                contents.add(c);
                added.add(c);
                used += a;
            } else {
                leftover.add(c);
            }
        }
        // Pops grow 1, 2, 4 and so on up to 256 per failure, so three failures in a row remove 7
        // sprites.
        int popChunk = 1;
        while (true) {
            class_1055<class_7764> stitcher = new class_1055<>(maxSize, maxSize, mip);
            for (class_7764 c : contents) {
                stitcher.method_4553(c);
            }
            try {
                stitcher.method_4557();
            } catch (class_1054 ex) {
                // Only base remains and the stitch still fails, so the page cannot be built at
                // all.
                if (added.isEmpty()) {
                    // не влезают даже одни обязательные
                    throw new IllegalStateException("обязательные спрайты не влезают в страницу " + atlasId
                            + " (maxSize=" + maxSize + ")");
                }
                // The most recently admitted candidates are removed first; with candidates sorted
                // by falling area these are the smallest.
                for (int i = 0; i < popChunk && !added.isEmpty(); i++) {
                    class_7764 popped = added.remove(added.size() - 1);
                    contents.remove(popped);
                    leftover.add(popped);
                }
                popChunk = Math.min(popChunk * 2, 256);
                continue;
            }
            PageResult pr = stitchPage(stitcher, atlasId, mip, minWidth, minHeight, executor);
            return new PageBuild(pr.stitch(), pr.regions(), leftover);
        }
    }

    private static PageResult stitchPage(class_1055<class_7764> stitcher, class_2960 atlasId, int mip,
                                         int minWidth, int minHeight, Executor executor) {
        // The page is at least the caller's minimum size even when the stitcher's own result is
        // smaller.
        int w = Math.max(stitcher.method_4554(), minWidth);
        int h = Math.max(stitcher.method_4555(), minHeight);
        Map<class_2960, class_1058> regions = new HashMap<>();
        // Each placed sprite is created with this page's final dimensions and its x,y position,
        // keyed by sprite id.
        stitcher.method_4549((info, x, y) ->
                regions.put(info.method_45816(), SpriteInvoker.votiveoptimizer$newSprite(atlasId, info, w, h, x, y)));

        // Null when no placed sprite has the missing id.
        class_1058 missing = regions.get(BlockAtlasIds.missingId());
        // For mip above 0, mipmaps for all regions are generated on the executor, and the stitch
        // carries that future; with mip 0 it is already complete.
        CompletableFuture<Void> ready = mip > 0
                ? CompletableFuture.runAsync(() -> regions.values().forEach(s -> s.method_45851().method_45808(mip)), executor)
                : CompletableFuture.completedFuture(null);

        class_7766.class_7767 stitch = new class_7766.class_7767(w, h, mip, missing, regions, ready);
        return new PageResult(stitch, regions);
    }

    /**
     * Mip-уровень, допустимый для всех спрайтов: не выше запрошенного, log2 наименьшей
     * стороны и наименьшего общего делителя-степени двойки их размеров.
     */
    private static int effectiveMip(List<class_7764> sprites, int requestedMip) {
        int minDim = Integer.MAX_VALUE;
        // Starts at 2^requestedMip; with no sprites, minimum stays at this value.
        int limit = 1 << requestedMip;
        for (class_7764 s : sprites) {
            minDim = Math.min(minDim, Math.min(s.method_45807(), s.method_45815()));
            // lowestOneBit gives the largest power-of-two divisor of a side. Example: 48x32 gives
            // min(16, 32) = 16.
            int lowBit = Math.min(Integer.lowestOneBit(s.method_45807()), Integer.lowestOneBit(s.method_45815()));
            if (lowBit < limit) limit = lowBit;
        }
        // Example with requestedMip 4 (limit 16): sprites 16x16 and 48x32 keep the minimum at 16,
        // which gives level 4. Adding a 24x24 sprite lowers the limit to 8, which gives level 3.
        int minimum = Math.min(minDim, limit);
        int mipLevel = class_3532.method_15351(minimum);
        return mipLevel < requestedMip ? mipLevel : requestedMip;
    }

    private static long area(class_7764 c) {
        // The multiplication is done in long, so large sides such as 65536 x 65536 cannot
        // overflow.
        return (long) c.method_45807() * c.method_45815();
    }

    /**
     * leftover lists the candidates that are not on this page and must be placed by the caller on
     * later pages.
     */
    private record PageBuild(class_7766.class_7767 stitch, Map<class_2960, class_1058> regions,
                             List<class_7764> leftover) {}

    private record PageResult(class_7766.class_7767 stitch, Map<class_2960, class_1058> regions) {}
}
