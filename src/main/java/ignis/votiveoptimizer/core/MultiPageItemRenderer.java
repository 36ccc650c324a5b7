/*
 * Splits an item model's quads into groups keyed by the atlas id of each quad's sprite, and gives
 * a vertex consumer for drawing each page. group queries the model once per direction and once
 * with no direction, reseeding one random source with a fixed seed before each query so repeated
 * calls return the same quads. isSinglePage0 lets a caller skip the split when every quad is on
 * the standard block atlas. Otherwise pageConsumer builds a layer for each page id, and
 * isSolidDirect picks which of the two item-consumer helpers it calls.
 */
package ignis.votiveoptimizer.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1087;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2373;
import net.minecraft.class_2504;
import net.minecraft.class_2960;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_811;
import net.minecraft.class_918;

public final class MultiPageItemRenderer {
	private MultiPageItemRenderer() {}

	/**
	 * Fixed seed so random-dependent quad selection gives the same result on every call.
	 */
	private static final long SEED = 42L;

	public static Map<class_2960, List<class_777>> group(class_1087 model) {
		// LinkedHashMap keeps atlases in the order their first quad was seen, so iteration order
		// is stable between calls.
		Map<class_2960, List<class_777>> groups = new LinkedHashMap<>();
		class_5819 random = class_5819.method_43047();
		for (class_2350 side : class_2350.values()) {
			// Reseeding before every query, not once, keeps each direction's result independent of
			// how many values earlier queries drew.
			random.method_43052(SEED);
			bucket(groups, model.method_4707(null, side, random));
		}
		random.method_43052(SEED);
		bucket(groups, model.method_4707(null, null, random));
		return groups;
	}

	private static void bucket(Map<class_2960, List<class_777>> groups, List<class_777> quads) {
		for (class_777 quad : quads) {
			// Quads sharing an atlas id go into one list in query order, and nothing is
			// deduplicated.
			class_2960 atlasId = quad.method_35788().method_45852();
			groups.computeIfAbsent(atlasId, k -> new ArrayList<>()).add(quad);
		}
	}

	/**
	 * An empty map counts as single-page, for example a model with no quads; one key other than
	 * BLOCKS returns false.
	 */
	public static boolean isSinglePage0(Map<class_2960, List<class_777>> groups) {
		return groups.isEmpty() || (groups.size() == 1 && groups.containsKey(BlockAtlasIds.BLOCKS));
	}

	public static class_4588 pageConsumer(class_4597 provider, class_1921 baseLayer,
			boolean solidDirect, class_2960 pageId, boolean glint) {
		final class_1921 layer;
		// The layer is matched by identity against two known layers, and any other base layer
		// falls through to method_29379.
		if (baseLayer == class_4722.method_24076()) {
			layer = class_1921.method_23689(pageId);
		} else if (baseLayer == class_4722.method_24074()) {
			layer = class_1921.method_23576(pageId);
		} else {
			layer = class_1921.method_29379(pageId);
		}
		return solidDirect
				? class_918.method_29711(provider, layer, true, glint)
				: class_918.method_23181(provider, layer, true, glint);
	}

	public static boolean isSolidDirect(class_811 mode, class_1799 stack) {
		// Modes equal to field_4317, or for which method_29998 holds, always go direct, as does
		// any stack whose item is not a class_1747.
		if (mode == class_811.field_4317 || mode.method_29998()) return true;
		if (!(stack.method_7909() instanceof class_1747 blockItem)) return true;
		class_2248 block = blockItem.method_7711();
		// Only blocks that are class_2373 or class_2504 instances give false.
		return !(block instanceof class_2373)
				&& !(block instanceof class_2504);
	}
}
