/* Stand-in for Minecraft's Screen (class_437): init with Fabric API's AFTER_INIT event, and removed. */
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
	/** init(client, width, height): the screen's own init, then AFTER_INIT as Fabric API fires it. */
	public final void method_25423(class_310 client, int width, int height) {
		method_25426();
		ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
	}

	protected void method_25426() {}

	public void method_25432() {}
}
