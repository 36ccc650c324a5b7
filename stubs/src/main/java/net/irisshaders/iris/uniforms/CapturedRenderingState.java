/* Stand-in for Iris's CapturedRenderingState, plain code for the mod's build and tests. */
package net.irisshaders.iris.uniforms;

public class CapturedRenderingState {
	public static final CapturedRenderingState INSTANCE = new CapturedRenderingState();

	private int currentRenderedEntity = -1;
	private int currentRenderedBlockEntity = -1;
	private int currentRenderedItem = -1;

	public int getCurrentRenderedEntity() {
		return currentRenderedEntity;
	}

	public int getCurrentRenderedBlockEntity() {
		return currentRenderedBlockEntity;
	}

	public int getCurrentRenderedItem() {
		return currentRenderedItem;
	}
}
