/* Stand-in for Minecraft's KeyBinding (class_304): a translation key and the key it is bound to. */
package net.minecraft;

public class class_304 {
	private final String field_1660;
	private class_3675.class_306 field_1655;

	/** The game's constructor takes a key code; here the bound key's translation key. */
	public class_304(String translationKey, String key) {
		this.field_1660 = translationKey;
		this.field_1655 = class_3675.method_15981(key);
	}

	/** updateKeysByCode: rebuilds the key-to-binding map that key presses use; no key presses here. */
	public static void method_1426() {}

	public boolean method_1415() { return field_1655 == class_3675.field_16237; }
	public String method_1428() { return field_1655.method_1441(); }
	public String method_1431() { return field_1660; }
	public void method_1422(class_3675.class_306 boundKey) { this.field_1655 = boundKey; }
}
