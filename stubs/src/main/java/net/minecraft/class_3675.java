/* Stand-in for Minecraft's InputUtil (class_3675): keys by translation key ("key.keyboard.left.shift"), one object per name. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3675 {
	public static final class_3675.class_306 field_16237 = method_15981("key.keyboard.unknown");

	/** fromTranslationKey: the key of that name (the game parses the name; no key codes here). */
	public static class_306 method_15981(String translationKey) {
		return class_306.field_1664.computeIfAbsent(translationKey, class_306::new);
	}

	public static final class class_306 {
		private static final Map<String, class_306> field_1664 = new HashMap<>();
		private final String field_1663;

		private class_306(String translationKey) { this.field_1663 = translationKey; }

		public String method_1441() { return field_1663; }
	}
}
