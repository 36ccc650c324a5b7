/* Stand-in for Minecraft's SpriteAtlasManager (class_4724): its atlases are registered with the texture manager; a
 * reload loads and stitches each, and the preparation it gives answers sprites and uploads the atlas. */
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_4724 {
	/** Each atlas texture and the id of its definition (atlases/<id>.json). */
	private final Map<class_1059, class_2960> atlases = new HashMap<>();

	public class_4724(Map<class_2960, class_2960> loaders, class_1060 textureManager) {
		loaders.forEach((id, definition) -> {
			class_1059 atlas = new class_1059(id);
			textureManager.method_4616(id, atlas);
			atlases.put(atlas, definition);
		});
	}

	/** reload: each atlas's loader with the device's limit, by atlas id. */
	public Map<class_2960, CompletableFuture<class_7774>> method_45862(class_3300 resourceManager, int mipLevel, Executor executor) {
		Map<class_2960, CompletableFuture<class_7774>> out = new HashMap<>();
		atlases.forEach((atlas, definition) -> out.put(atlas.method_24106(), class_7766.method_45837(atlas)
				.method_47661(resourceManager, definition, mipLevel, executor, List.of())
				.thenApply(stitch -> new class_7774(atlas, stitch))));
		return out;
	}

	public static class class_7774 {
		private final class_1059 field_40564;
		private final class_7766.class_7767 field_40565;

		public class_7774(class_1059 atlasTexture, class_7766.class_7767 stitchResult) {
			this.field_40564 = atlasTexture;
			this.field_40565 = stitchResult;
		}

		/** getSprite: the stitched sprite, or null. */
		public class_1058 method_45869(class_2960 id) { return field_40565.comp_1044().get(id); }

		/** upload: the atlas texture takes the stitch. */
		public void method_45871() { field_40564.method_45848(field_40565); }
	}
}
