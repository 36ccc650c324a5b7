/* Stand-in for Minecraft's SpriteAtlasManager (class_4724), plain code for the mod's build and tests. */
package net.minecraft;

public class class_4724 {
	public static class class_7774 {
		private final class_1059 field_40564;

		public class_7774(class_1059 atlasTexture, class_7766.class_7767 stitchResult) { this.field_40564 = atlasTexture; }

		public class_1058 method_45869(class_2960 id) { return null; }
	}
}
