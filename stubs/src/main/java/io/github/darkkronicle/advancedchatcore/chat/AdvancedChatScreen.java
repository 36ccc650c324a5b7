/* Stand-in for AdvancedChatCore's AdvancedChatScreen (the real one is a malilib GuiBase screen), plain code for the mod's build and tests. */
package io.github.darkkronicle.advancedchatcore.chat;

import fi.dy.masa.malilib.gui.button.ButtonBase;

import io.github.darkkronicle.advancedchatcore.util.RowList;

public class AdvancedChatScreen {
	private final RowList<ButtonBase> rightSideButtons = new RowList<>();

	public RowList<ButtonBase> getRightSideButtons() {
		return rightSideButtons;
	}
}
