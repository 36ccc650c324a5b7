/* Stand-in for AdvancedChatCore's AdvancedChatScreenSection, plain code for the mod's build and tests. */
package io.github.darkkronicle.advancedchatcore.interfaces;

import io.github.darkkronicle.advancedchatcore.chat.AdvancedChatScreen;

import net.minecraft.class_4068;

public abstract class AdvancedChatScreenSection implements class_4068 {
	private final AdvancedChatScreen screen;

	public AdvancedChatScreenSection(AdvancedChatScreen screen) {
		this.screen = screen;
	}

	public AdvancedChatScreen getScreen() {
		return screen;
	}

	public void initGui() {
	}
}
