/* Stand-in for Minecraft's SpriteLoader (class_7766): loads an atlas's sprites from the resource manager and stitches
 * them. The sprites are the missing sprite, every PNG under textures/block/ and textures/item/ of every namespace, and
 * the single sources of atlases/<atlas>.json; a sprite's size is read from its PNG header, and it is animated when the
 * .png.mcmeta beside it has an animation section (its frame size then comes from that section). */
package net.minecraft;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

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

	/** fromAtlas: a loader for the atlas with the device's texture limit, never smaller than the atlas is now. */
	public static class_7766 method_45837(class_1059 atlas) {
		return new class_7766(atlas.method_24106(), RenderSystem.maxSupportedTextureSize(), atlas.field_43113, atlas.field_43114);
	}

	/** load: reads the sprites, then calls method_47663 (stitch), as the game's load does. */
	public CompletableFuture<class_7766.class_7767> method_47661(class_3300 resourceManager, class_2960 path, int mipLevel, Executor executor, Collection<class_3270<?>> metadatas) {
		return CompletableFuture.supplyAsync(() -> sprites(resourceManager, path), executor)
				.thenApply(sprites -> this.method_47663(sprites, mipLevel, executor));
	}

	private static List<class_7764> sprites(class_3300 rm, class_2960 path) {
		Map<class_2960, class_2960> files = new LinkedHashMap<>();
		for (String dir : List.of("textures/block", "textures/item")) {
			for (class_2960 file : rm.method_14488(dir, f -> f.method_12832().endsWith(".png")).keySet()) {
				String p = file.method_12832();
				files.put(class_2960.method_60655(file.method_12836(), p.substring(9, p.length() - 4)), file);
			}
		}
		for (class_3298 json : rm.method_14489(class_2960.method_60655(path.method_12836(), "atlases/" + path.method_12832() + ".json"))) {
			try (Reader reader = new InputStreamReader(json.method_14482(), StandardCharsets.UTF_8)) {
				for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("sources")) {
					JsonObject source = e.getAsJsonObject();
					if (!class_2960.method_12829(source.get("type").getAsString()).equals(class_2960.method_60656("single"))) continue;
					class_2960 resource = class_2960.method_12829(source.get("resource").getAsString());
					class_2960 sprite = source.has("sprite") ? class_2960.method_12829(source.get("sprite").getAsString()) : resource;
					files.put(sprite, class_2960.method_60655(resource.method_12836(), "textures/" + resource.method_12832() + ".png"));
				}
			} catch (IOException | RuntimeException e) {
				System.out.println("[Stand-in] bad atlas definition in " + json.method_14480() + ": " + e);
			}
		}
		List<class_7764> sprites = new ArrayList<>();
		sprites.add(class_1047.method_45805());
		files.forEach((id, file) -> {
			class_7764 contents = open(rm, id, file);
			if (contents != null) sprites.add(contents);
		});
		return sprites;
	}

	private static class_7764 open(class_3300 rm, class_2960 id, class_2960 file) {
		Optional<class_3298> png = rm.method_14486(file);
		if (png.isEmpty()) {
			System.out.println("[Stand-in] Using missing texture, file " + file + " not found");
			return null;
		}
		try (DataInputStream in = new DataInputStream(png.get().method_14482())) {
			byte[] head = in.readNBytes(16);
			if (head.length < 16 || !new String(head, 12, 4, StandardCharsets.US_ASCII).equals("IHDR")) throw new IOException("not a PNG");
			int width = in.readInt(), height = in.readInt();
			Optional<class_3298> meta = rm.method_14486(class_2960.method_60655(file.method_12836(), file.method_12832() + ".mcmeta"));
			JsonObject animation = null;
			if (meta.isPresent()) {
				try (Reader reader = new InputStreamReader(meta.get().method_14482(), StandardCharsets.UTF_8)) {
					animation = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("animation");
				}
			}
			if (animation == null) return new class_7764(id, width, height, false);
			int side = Math.min(width, height);
			int frameWidth = animation.has("width") ? animation.get("width").getAsInt() : animation.has("height") ? width : side;
			int frameHeight = animation.has("height") ? animation.get("height").getAsInt() : animation.has("width") ? height : side;
			return new class_7764(id, frameWidth, frameHeight, true);
		} catch (IOException | RuntimeException e) {
			System.out.println("[Stand-in] Using missing texture, unable to load " + file + ": " + e);
			return null;
		}
	}

	/** stitch: packs the sprites into one texture of at most the loader's limit; class_1054 when they do not fit. */
	public class_7766.class_7767 method_47663(List<class_7764> sprites, int mipLevel, Executor executor) {
		class_1055<class_7764> stitcher = new class_1055<>(field_40550, field_40550, mipLevel);
		int mip = mipLevel;
		for (class_7764 s : sprites) {
			// A side that is not a multiple of the mip block lowers the mip level.
			mip = Math.min(mip, Math.min(class_3532.method_15351(Math.min(s.method_45807(), s.method_45815())),
					Integer.numberOfTrailingZeros(s.method_45807() | s.method_45815())));
			stitcher.method_4553(s);
		}
		stitcher.method_4557();
		int width = Math.max(stitcher.method_4554(), field_43111), height = Math.max(stitcher.method_4555(), field_43112), levels = mip;
		Map<class_2960, class_1058> regions = new HashMap<>();
		stitcher.method_4549((info, x, y) -> regions.put(info.method_45816(), new class_1058(field_40549, info, width, height, x, y)));
		CompletableFuture<Void> ready = levels > 0
				? CompletableFuture.runAsync(() -> regions.values().forEach(s -> s.method_45851().method_45808(levels)), executor)
				: CompletableFuture.completedFuture(null);
		return new class_7767(width, height, levels, regions.get(class_1047.method_4539()), regions, ready);
	}

	public record class_7767(int comp_1040, int comp_1041, int comp_1042, class_1058 comp_1043, Map<class_2960, class_1058> comp_1044, CompletableFuture<Void> comp_1045) {}
}
