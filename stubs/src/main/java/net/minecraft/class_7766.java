/* Stand-in for Minecraft's SpriteLoader (class_7766), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_7766 {
	private final class_2960 field_40549;
	private final int field_40550;
	private final int field_43111;
	private final int field_43112;

	public class_7766(class_2960 id, int maxTextureSize, int width, int height) {
		this.field_40549 = id;
		this.field_40550 = maxTextureSize;
		this.field_43111 = width;
		this.field_43112 = height;
	}

	/** Ends in a call of method_47663 (stitch), as the game's load does. */
	public CompletableFuture<class_7766.class_7767> method_47661(class_3300 resourceManager, class_2960 path, int mipLevel, Executor executor, Collection<class_3270<?>> metadatas) {
		return CompletableFuture.completedFuture(this.method_47663(new ArrayList<>(), mipLevel, executor));
	}

	public class_7766.class_7767 method_47663(List<class_7764> sprites, int mipLevel, Executor executor) { return null; }

	public record class_7767(int comp_1040, int comp_1041, int comp_1042, class_1058 comp_1043, Map<class_2960, class_1058> comp_1044, CompletableFuture<Void> comp_1045) {}
}
