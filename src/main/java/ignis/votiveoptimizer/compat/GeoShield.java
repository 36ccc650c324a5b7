/*
 * Wraps GeckoLib loader callbacks so that a resource that throws while loading is logged and
 * turned into null instead of failing the whole load. wrapConsumer then drops those nulls before
 * they reach the real consumer. Failed ids are kept in BROKEN in the order of their first failure.
 */
package ignis.votiveoptimizer.compat;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GeoShield {
    private static final Logger LOGGER = LoggerFactory.getLogger("VotiveOptimizer/GeoShield");
    private static final Set<String> BROKEN = Collections.synchronizedSet(new LinkedHashSet<>());
    private static volatile boolean announced = false;

    private GeoShield() {}

    public static Set<String> broken() {
        // Copying while holding the set's own lock is needed, since iterating a synchronizedSet
        // without it may see concurrent changes.
        synchronized (BROKEN) {
            return new LinkedHashSet<>(BROKEN);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Function wrapLoader(Function inner) {
        // A null inner loader passes through as null without announcing.
        if (inner == null) return null;
        announce();
        return resource -> {
            try {
                return inner.apply(resource);
            } catch (Throwable t) {
                String id = String.valueOf(resource);
                // add returns false for an id already recorded, so each failing resource is logged
                // once however often it fails.
                if (BROKEN.add(id)) {
                    LOGGER.error("[GeoShield] '{}' не загрузилась — пропускаю только её, ресурспаки остаются на месте."
                            + " Почини файл: python tools/geodoctor.py --fix", id, t);
                }
                return null;
            }
        };
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static BiConsumer wrapConsumer(BiConsumer inner) {
        if (inner == null) return null;
        return (id, value) -> {
            // Null values, including those produced by the wrapped loader, are dropped silently.
            if (value != null) inner.accept(id, value);
        };
    }

    private static void announce() {
        if (!announced) {
            announced = true;
            LOGGER.info("[GeoShield] щит на загрузчике GeckoLib активен.");
        }
    }
}
