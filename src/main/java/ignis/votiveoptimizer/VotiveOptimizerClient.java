/*
 * Registers the client-side hooks. It logs the active configuration and registers the Sodium
 * serializer only when that mod is loaded. It then adds an end-of-tick callback whose first run
 * logs the texture size limit and calls VramInfo.totalMb(). Every run of that callback advances
 * the atlas page unload timer and refreshes IrisLiteEntity. Finally it registers the key conflict
 * guard and the chat draft button.
 */
package ignis.votiveoptimizer;

import com.mojang.blaze3d.systems.RenderSystem;

import ignis.votiveoptimizer.chat.ChatDraftButton;
import ignis.votiveoptimizer.compat.SodiumLiteSerializer;
import ignis.votiveoptimizer.core.AtlasFixConfig;
import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.IrisLiteEntity;
import ignis.votiveoptimizer.core.VramInfo;
import ignis.votiveoptimizer.input.KeyConflictGuard;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Точка входа клиента.
 *
 * <p>Что делает мод:
 * <ul>
 *   <li><b>Fix:</b> блок-атлас, не влезающий в лимит текстуры, режется на страницы.</li>
 *   <li><b>DEV-эмулятор</b>: {@code -Dvotiveoptimizer.forceMaxTextureSize=N},
 *       {@code -Dvotiveoptimizer.forceStreaming=true},
 *       {@code -Dvotiveoptimizer.noStreaming=true},
 *       {@code -Dvotiveoptimizer.disable=true}.</li>
 * </ul>
 * </p>
 */
public class VotiveOptimizerClient implements ClientModInitializer {

    public static final String MOD_ID = "votiveoptimizer";
    public static final Logger LOGGER = LoggerFactory.getLogger("VotiveOptimizer");

    /**
     * Written only by the tick callback, so the first-tick logging runs once per client session.
     */
    private static boolean limitLogged;

    @Override
    public void onInitializeClient() {
        LOGGER.info("[VotiveOptimizer] инициализирован (enabled={}).", AtlasFixConfig.ENABLED);

        // Positive only when a system property, environment variable or config file supplies a
        // positive size; clamp() then takes the minimum with the real limit.
        if (AtlasFixConfig.FORCED_MAX > 0) {
            LOGGER.warn("[VotiveOptimizer] DEV-эмулятор: лимит текстуры зажат до {} (у игрока флага нет).",
                    AtlasFixConfig.FORCED_MAX);
        }
        if (AtlasFixConfig.FORCE_STREAMING) {
            LOGGER.warn("[VotiveOptimizer] DEV: стриминг форсирован (forceStreaming).");
        }

        if (FabricLoader.getInstance().isModLoaded("sodium")) {
            SodiumLiteSerializer.register();
        }

        // На первом тике один раз логируем лимит текстуры; каждый тик двигаем таймеры выгрузки.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!limitLogged) {
                limitLogged = true;
                // Example: a real limit of 16384 with FORCED_MAX 8192 logs "16384 (effective
                // 8192)".
                int real = RenderSystem.maxSupportedTextureSize();
                LOGGER.info("[VotiveOptimizer] GL_MAX_TEXTURE_SIZE = {} (эффективный {}).",
                        real, AtlasFixConfig.clamp(real));
                // The returned value is discarded here.
                VramInfo.totalMb();
            }
            // Runs every tick: tickUnload increments the tick counter that touchEnsure stamps onto
            // pages, so page idle times are measured in client ticks.
            AtlasPageManager.get().tickUnload();
            IrisLiteEntity.refresh();
        });

        KeyConflictGuard.register();
        ChatDraftButton.register();
    }
}
