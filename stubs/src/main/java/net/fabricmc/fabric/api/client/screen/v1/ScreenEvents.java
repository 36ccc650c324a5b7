/* Stand-in for Fabric API's ScreenEvents, plain code for the mod's build and tests. */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
	private ScreenEvents() {}

	public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class, ls -> (client, screen, w, h) -> {
		for (AfterInit l : ls) l.afterInit(client, screen, w, h);
	});

	/** One remove event per screen; the screen's entry goes away with the screen. */
	private static final Map<class_437, Event<Remove>> REMOVE = Collections.synchronizedMap(new WeakHashMap<>());

	public static Event<Remove> remove(class_437 screen) {
		Objects.requireNonNull(screen, "screen");
		return REMOVE.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(Remove.class, ls -> sc -> {
			for (Remove l : ls) l.onRemove(sc);
		}));
	}

	@FunctionalInterface
	public interface AfterInit {
		void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
	}

	@FunctionalInterface
	public interface Remove {
		void onRemove(class_437 screen);
	}
}
