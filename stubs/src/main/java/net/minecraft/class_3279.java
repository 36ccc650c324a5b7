/* Stand-in for Minecraft's FileResourcePackProvider (class_3279), plain code for the mod's build and tests. */
package net.minecraft;

import java.nio.file.Path;

public class class_3279 {
	public static class class_8620 {
		public class_3288.class_7680 method_52438(Path path) { return null; }
	}
}
