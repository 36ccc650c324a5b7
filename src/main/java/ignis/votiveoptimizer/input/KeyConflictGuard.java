/*
 * Unbinds bindings listed in TARGETS when they sit on the same key as sneak. apply runs once after
 * the client has started, and again whenever a class_4667 screen that went through AFTER_INIT is
 * removed. When any binding was changed, it calls the static class_304.method_1426 and then the
 * options' method_1640.
 */
package ignis.votiveoptimizer.input;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4667;

/**
 * ПРОВЕРКА КОНФЛИКТОВ КЛАВИШ
 *
 * Снимает бинды из списка целей, если они попали на клавишу приседа.
 * Проверка идёт при старте клиента и после закрытия экрана настроек.
 */
public final class KeyConflictGuard {

    private KeyConflictGuard() {}

    /** Ключи перевода биндов, которые снимаются при совпадении с приседом. */
    private static final String[] TARGETS = {
        "legendarytooltips.key.scrollTooltips",
    };

    public static void register() {
        ClientLifecycleEvents.CLIENT_STARTED.register(KeyConflictGuard::apply);
        // ScreenEvents.remove is tied to one screen instance, so the removal listener is attached
        // anew each time such a screen is initialised.
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            if (screen instanceof class_4667) {
                // После закрытия экрана настроек бинды проверяются заново.
                ScreenEvents.remove(screen).register(s -> apply(client));
            }
        });
    }

    private static void apply(class_310 client) {
        try {
            class_304 sneak = client.field_1690.field_1832;
            // If sneak's method_1415 is true, nothing is compared; the same test skips candidate
            // bindings in the loop.
            if (sneak.method_1415()) return;
            String key = sneak.method_1428();
            boolean changed = false;
            for (class_304 kb : client.field_1690.field_1839) {
                // sneak itself is skipped, so it is never unbound because it matches its own key.
                if (kb == sneak || kb.method_1415()) continue;
                // A binding is unbound only when both conditions hold: its translation key is in
                // TARGETS and its key string equals sneak's. Any other binding on the same key is
                // left alone.
                if (isTarget(kb.method_1431()) && key.equals(kb.method_1428())) {
                    VotiveOptimizerClient.LOGGER.info(
                        "[VotiveOptimizer] бинд '{}' сидел на клавише приседа ({}) — снят.",
                        kb.method_1431(), key);
                    kb.method_1422(class_3675.field_16237);
                    changed = true;
                }
            }
            // The follow-up calls run only when at least one binding changed, so a check that
            // finds nothing writes nothing.
            if (changed) {
                class_304.method_1426();
                client.field_1690.method_1640();
            }
        } catch (Throwable t) {
            VotiveOptimizerClient.LOGGER.warn(
                "[VotiveOptimizer] проверка конфликтов бинда не удалась: {}", t.toString());
        }
    }

    /**
     * The match is exact and case-sensitive, done by a linear scan over the short array.
     */
    private static boolean isTarget(String translationKey) {
        for (String target : TARGETS) if (target.equals(translationKey)) return true;
        return false;
    }
}
