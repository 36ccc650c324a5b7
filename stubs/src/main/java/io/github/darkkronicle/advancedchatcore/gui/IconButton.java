/* Stand-in for AdvancedChatCore's IconButton: an icon, a hover text and a click action. */
package io.github.darkkronicle.advancedchatcore.gui;

import fi.dy.masa.malilib.gui.button.ButtonBase;

import java.util.function.Consumer;

import net.minecraft.class_2960;

/**
 * Holds its icon and hover text but has no render method, so it draws neither, unlike
 * AdvancedChatCore's IconButton, which draws its icon.
 */
public class IconButton extends ButtonBase {
	private final Consumer<IconButton> mouseClick;
	private class_2960 icon;
	private String onHover;

	public IconButton(int x, int y, int width, int height, class_2960 icon, Consumer<IconButton> mouseClick) {
		super(x, y, width, height);
		this.icon = icon;
		this.mouseClick = mouseClick;
	}

	public class_2960 getIcon() {
		return icon;
	}

	@Override
	protected boolean onMouseClickedImpl(int mouseX, int mouseY, int mouseButton) {
		mouseClick.accept(this);
		return true;
	}

	public void setIcon(class_2960 icon) {
		this.icon = icon;
	}

	public void setOnHover(String onHover) {
		this.onHover = onHover;
	}
}
