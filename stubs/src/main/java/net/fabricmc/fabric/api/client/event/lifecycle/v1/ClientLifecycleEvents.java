/* Stand-in for Fabric API's ClientLifecycleEvents, plain code for the mod's build and tests. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;

public final class ClientLifecycleEvents {
	private ClientLifecycleEvents() {}

	public static final Event<ClientStarted> CLIENT_STARTED = EventFactory.createArrayBacked(ClientStarted.class, ls -> client -> {
		for (ClientStarted l : ls) l.onClientStarted(client);
	});

	@FunctionalInterface
	public interface ClientStarted {
		void onClientStarted(class_310 client);
	}
}
