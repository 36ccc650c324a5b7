/* Stand-in for Minecraft's LifecycledResourceManagerImpl (class_6861): the resource manager over the enabled packs,
 * bottom pack first, so a later pack overrides an earlier one. */
package net.minecraft;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

public class class_6861 implements class_3300, AutoCloseable {
	private final class_3264 type;
	/**
	 * Every pack's resources stay visible here, because no pack's filter section from pack.mcmeta
	 * is applied, unlike Minecraft, where a later pack's filter hides matching resources of the
	 * packs below it.
	 */
	private final List<class_3262> field_36390;

	public class_6861(class_3264 type, List<class_3262> packs) {
		this.type = type;
		this.field_36390 = List.copyOf(packs);
	}

	@Override
	public List<class_3298> method_14489(class_2960 id) {
		List<class_3298> all = new ArrayList<>();
		for (class_3262 pack : field_36390) {
			class_7367<InputStream> in = pack.method_14405(type, id);
			if (in != null) all.add(new class_3298(pack, in));
		}
		return all;
	}

	@Override
	public Optional<class_3298> method_14486(class_2960 id) {
		List<class_3298> all = method_14489(id);
		return all.isEmpty() ? Optional.empty() : Optional.of(all.get(all.size() - 1));
	}

	@Override
	public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
		Map<class_2960, class_3298> found = new TreeMap<>(java.util.Comparator.comparing(class_2960::toString));
		for (class_3262 pack : field_36390) {
			for (String namespace : pack.method_14406(type)) {
				pack.method_14408(type, namespace, startingPath, (id, in) -> {
					if (allowedPathPredicate.test(id)) found.put(id, new class_3298(pack, in));
				});
			}
		}
		return found;
	}

	@Override
	public void close() {
		field_36390.forEach(class_3262::close);
	}
}
