/* Stand-in for malilib's ButtonBase: a button's area and its mouse click. */
package fi.dy.masa.malilib.gui.button;

public abstract class ButtonBase {
	protected int x, y, width, height;

	public ButtonBase(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean isMouseOver(int mouseX, int mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	/** A click inside the button goes to onMouseClickedImpl. */
	public boolean onMouseClicked(int mouseX, int mouseY, int mouseButton) {
		return isMouseOver(mouseX, mouseY) && onMouseClickedImpl(mouseX, mouseY, mouseButton);
	}

	protected boolean onMouseClickedImpl(int mouseX, int mouseY, int mouseButton) {
		return false;
	}
}
