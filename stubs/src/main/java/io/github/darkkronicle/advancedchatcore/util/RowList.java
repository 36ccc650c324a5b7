/* Stand-in for AdvancedChatCore's RowList (named sections of buttons), plain code for the mod's build and tests. */
package io.github.darkkronicle.advancedchatcore.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RowList<T> {
	private final Map<String, List<T>> lists = new LinkedHashMap<>();

	public void add(String section, T value) {
		lists.computeIfAbsent(section, s -> new ArrayList<>()).add(value);
	}

	public List<T> get(String section) {
		return lists.get(section);
	}

	public void clear() {
		lists.clear();
	}
}
