/* Stand-in for Minecraft's TextureManager (class_1060), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
	private final Map<class_2960, class_1044> field_5286 = new HashMap<>();

	public void method_4616(class_2960 id, class_1044 texture) { field_5286.put(id, texture); }
	public class_1044 method_34590(class_2960 id, class_1044 fallback) { return field_5286.getOrDefault(id, fallback); }
}
