/*
 * Adds a toggle button to the AdvancedChatCore chat screen that flips the chat screen's
 * PERSISTENT_TEXT option, which decides whether typed text survives closing the chat. register()
 * hands the screen holder a supplier, so each chat screen builds its own Section. Section.initGui
 * creates the button and adds it to the screen's right-side buttons. The icon and hover text are
 * recomputed from the live option each time they are needed, so they always follow the current
 * value.
 */
package ignis.votiveoptimizer.chat;

import fi.dy.masa.malilib.config.options.ConfigBoolean;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import io.github.darkkronicle.advancedchatcore.chat.AdvancedChatScreen;
import io.github.darkkronicle.advancedchatcore.chat.ChatScreenSectionHolder;
import io.github.darkkronicle.advancedchatcore.config.ConfigStorage;
import io.github.darkkronicle.advancedchatcore.gui.IconButton;
import io.github.darkkronicle.advancedchatcore.interfaces.AdvancedChatScreenSection;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class ChatDraftButton {
    private static final String SECTION = "settings";
    private static final int SIZE = 14;

    private ChatDraftButton() {}

    private static final class_2960 ICON_ON = class_2960.method_60655("votiveoptimizer", "textures/gui/draft_on.png");
    private static final class_2960 ICON_OFF = class_2960.method_60655("votiveoptimizer", "textures/gui/draft_off.png");

    /**
     * Any Throwable, linkage errors included, is caught and logged as a warning, so a failure here
     * leaves the chat screen without the button instead of breaking startup.
     */
    public static void register() {
        try {
            ChatScreenSectionHolder.getInstance().addSectionSupplier(Section::new);
            VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] кнопка «черновик чата» добавлена на экран чата.");
        } catch (Throwable t) {
            VotiveOptimizerClient.LOGGER.warn("[VotiveOptimizer] кнопка чата не добавлена: {}", t.toString());
        }
    }

    /**
     * Reads the option's current value on every call, with no cached copy; the cast assumes
     * PERSISTENT_TEXT holds a ConfigBoolean.
     */
    private static boolean enabled() {
        return ((ConfigBoolean) ConfigStorage.ChatScreen.PERSISTENT_TEXT.config).getBooleanValue();
    }

    private static class_2960 icon() {
        return enabled() ? ICON_ON : ICON_OFF;
    }

    private static String hover() {
        return enabled() ? "Черновик сохраняется: набранное останется при закрытии чата"
                         : "Черновик не сохраняется: набранное пропадёт при закрытии чата";
    }

    private static final class Section extends AdvancedChatScreenSection {
        private Section(AdvancedChatScreen screen) {
            super(screen);
        }

        /**
         * Empty on purpose: the section draws nothing itself, and its only visible part is the
         * button added in initGui.
         */
        public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }

        @Override
        public void initGui() {
            super.initGui();
            // The click handler flips the option, calls ConfigStorage.saveFromFile, and only then
            // resets the icon and hover, because both read enabled(); refreshing before the flip
            // would show the old state.
            IconButton button = new IconButton(0, 0, SIZE, SIZE, icon(), b -> {
                ((ConfigBoolean) ConfigStorage.ChatScreen.PERSISTENT_TEXT.config).setBooleanValue(!enabled());
                ConfigStorage.saveFromFile();
                b.setIcon(icon());
                b.setOnHover(hover());
            });
            button.setOnHover(hover());
            // The button is built at 0,0 and handed to the right-side button list under the
            // "settings" key.
            getScreen().getRightSideButtons().add(SECTION, button);
        }
    }
}
