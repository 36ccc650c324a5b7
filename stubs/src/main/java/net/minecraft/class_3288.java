/* Stand-in for Minecraft's ResourcePackProfile (class_3288), plain code for the mod's build and tests. */
package net.minecraft;

public class class_3288 {
	public static class_3288 method_45275(class_9224 info, class_3288.class_7680 packFactory, class_3264 type, class_9225 position) { return null; }

	public String method_14463() { return null; }

	public interface class_7680 {
	}

	public enum class_3289 {}
}
