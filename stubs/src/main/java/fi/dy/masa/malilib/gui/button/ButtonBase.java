/* Stand-in for malilib's ButtonBase, plain code for the mod's build and tests. */
package fi.dy.masa.malilib.gui.button;

public abstract class ButtonBase {
	protected int x, y, width, height;

	public ButtonBase(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
