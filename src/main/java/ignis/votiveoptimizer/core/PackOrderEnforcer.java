/*
 * Moves packs known to AtlasFixConfig.requiredPackIndex to the end of the enabled list, sorted by
 * that index, and keeps every other pack in its original relative order. It returns null when no
 * such pack is present or the order is already right. Otherwise it logs the new order and returns
 * an unmodifiable copy.
 */
package ignis.votiveoptimizer.core;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_3288;

public final class PackOrderEnforcer {
	private PackOrderEnforcer() {}

	public static List<class_3288> reorder(List<class_3288> enabled) {
		List<class_3288> ours = new ArrayList<>();
		List<class_3288> out = new ArrayList<>(enabled.size());
		for (class_3288 pack : enabled) {
			if (AtlasFixConfig.requiredPackIndex(pack.method_14463()) >= 0) {
				ours.add(pack);
			} else {
				out.add(pack);
			}
		}
		if (ours.isEmpty()) return null;

		// If the enabled list is [A(1), X, B(0)], the result is [X, B, A].
		ours.sort(Comparator.comparingInt(
				pack -> AtlasFixConfig.requiredPackIndex(pack.method_14463())));
		out.addAll(ours);

		// Element-wise equality, so an unchanged order yields null and no log line.
		if (out.equals(enabled)) return null;
		VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] порядок серверных паков исправлен: {}",
				out.stream().map(class_3288::method_14463).toList());
		return List.copyOf(out);
	}
}
