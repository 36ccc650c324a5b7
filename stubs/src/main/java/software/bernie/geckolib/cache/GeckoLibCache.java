/* Stand-in for GeckoLib's GeckoLibCache (model and animation loading), plain code for the mod's build and tests. */
package software.bernie.geckolib.cache;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

public final class GeckoLibCache {
	private static <T> CompletableFuture<Void> loadResources(Executor executor, class_3300 resourceManager,
			String type, Function<class_2960, T> loader, BiConsumer<class_2960, T> map) {
		return CompletableFuture.completedFuture(null);
	}
}
