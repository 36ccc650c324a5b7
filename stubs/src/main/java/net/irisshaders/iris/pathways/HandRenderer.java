/* Stand-in for Iris's HandRenderer, plain code for the mod's build and tests. */
package net.irisshaders.iris.pathways;

public class HandRenderer {
	public static final HandRenderer INSTANCE = new HandRenderer();

	private boolean active;

	public boolean isActive() {
		return active;
	}
}
