/* Stand-in for AdvancedChatCore's AdvancedChatScreen (the real one is a malilib GuiBase screen): its sections come from the
 * registered suppliers, and its init lets each section add its buttons. */
package io.github.darkkronicle.advancedchatcore.chat;

import fi.dy.masa.malilib.gui.button.ButtonBase;

import io.github.darkkronicle.advancedchatcore.interfaces.AdvancedChatScreenSection;
import io.github.darkkronicle.advancedchatcore.util.RowList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_437;

public class AdvancedChatScreen extends class_437 {
	private final List<AdvancedChatScreenSection> sections = new ArrayList<>();
	private final RowList<ButtonBase> rightSideButtons = new RowList<>();

	public AdvancedChatScreen() {
		for (Function<AdvancedChatScreen, AdvancedChatScreenSection> supplier : ChatScreenSectionHolder.getInstance().getSectionSuppliers()) {
			AdvancedChatScreenSection section = supplier.apply(this);
			if (section != null) sections.add(section);
		}
	}

	/** Screen.init: malilib's GuiBase runs initGui. */
	@Override
	protected void method_25426() {
		initGui();
	}

	public void initGui() {
		rightSideButtons.clear();
		for (AdvancedChatScreenSection section : sections) section.initGui();
	}

	public RowList<ButtonBase> getRightSideButtons() {
		return rightSideButtons;
	}
}
