/* Stand-in for Minecraft's ResourcePackManager (class_3283): the profiles its providers find and the enabled ones,
 * required packs always among them. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3283 {
	private final List<class_3285> field_14227;
	private Map<String, class_3288> field_14226 = Map.of();
	private List<class_3288> field_14225 = List.of();

	public class_3283(class_3285... providers) {
		this.field_14227 = List.of(providers);
	}

	/** scanPacks */
	public void method_14445() {
		Map<String, class_3288> profiles = new LinkedHashMap<>();
		for (class_3285 provider : field_14227) provider.method_14453(p -> profiles.put(p.method_14463(), p));
		field_14226 = profiles;
	}

	public Collection<class_3288> method_14441() { return field_14226.values(); }

	public class_3288 method_14449(String id) { return field_14226.get(id); }

	/** setEnabledProfiles: the requested packs that exist, plus every required pack. */
	public void method_14447(Collection<String> enabled) {
		List<class_3288> list = new ArrayList<>();
		for (class_3288 profile : field_14226.values()) {
			if (profile.method_14464() || enabled.contains(profile.method_14463())) list.add(profile);
		}
		field_14225 = list;
	}

	public Collection<class_3288> method_14444() { return field_14225; }

	/** createResourcePacks: the enabled packs, opened. */
	public List<class_3262> method_29211() {
		return field_14225.stream().map(class_3288::method_14458).toList();
	}
}
