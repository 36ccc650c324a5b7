/* Stand-in for Minecraft's ZipResourcePack (class_3258), plain code for the mod's build and tests. */
package net.minecraft;

import java.nio.file.Path;

public class class_3258 {
	public static class class_8615 implements class_3288.class_7680 {
		public class_8615(Path path) {}
	}
}
