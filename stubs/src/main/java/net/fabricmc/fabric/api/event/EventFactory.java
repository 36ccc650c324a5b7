/* Stand-in for Fabric API's EventFactory (array-backed events), plain code for the mod's build and tests. */
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Function;

public final class EventFactory {
	private EventFactory() {}

	@SuppressWarnings("unchecked")
	public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
		return new Event<T>() {
			private T[] handlers = (T[]) Array.newInstance(type, 0);
			{ invoker = invokerFactory.apply(handlers); }

			// Unlike Fabric API, this stub has no phases; listeners run in registration order.
			@Override
			public synchronized void register(T listener) {
				Objects.requireNonNull(listener, "listener");
				handlers = Arrays.copyOf(handlers, handlers.length + 1);
				handlers[handlers.length - 1] = listener;
				invoker = invokerFactory.apply(handlers);
			}
		};
	}
}
