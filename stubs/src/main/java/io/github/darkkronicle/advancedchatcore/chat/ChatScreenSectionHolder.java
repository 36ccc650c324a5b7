/* Stand-in for AdvancedChatCore's ChatScreenSectionHolder, plain code for the mod's build and tests. */
package io.github.darkkronicle.advancedchatcore.chat;

import io.github.darkkronicle.advancedchatcore.interfaces.AdvancedChatScreenSection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ChatScreenSectionHolder {
	private static final ChatScreenSectionHolder INSTANCE = new ChatScreenSectionHolder();

	private final List<Function<AdvancedChatScreen, AdvancedChatScreenSection>> sectionSuppliers = new ArrayList<>();

	private ChatScreenSectionHolder() {}

	public static ChatScreenSectionHolder getInstance() {
		return INSTANCE;
	}

	public List<Function<AdvancedChatScreen, AdvancedChatScreenSection>> getSectionSuppliers() {
		return sectionSuppliers;
	}

	public void addSectionSupplier(Function<AdvancedChatScreen, AdvancedChatScreenSection> sectionSupplier) {
		sectionSuppliers.add(sectionSupplier);
	}
}
