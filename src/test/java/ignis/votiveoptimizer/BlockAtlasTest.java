/*
 * Checks the split of the block atlas into extra pages when its sprites exceed the maximum texture
 * size. Child-JVM tests pass CLAMP to force a 256 limit, run AtlasProbe or the game main through
 * ClientRun, and match the log lines and page sizes they print. In-process tests stitch with a
 * given limit through class_7766 and read each sprite's page through AtlasPageManager. png() and
 * text() write files under temporary folders, and itemPack() builds a pack too large for one
 * 256x256 page.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import ignis.votiveoptimizer.core.AtlasFixConfig;
import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.BlockAtlasIds;

import net.minecraft.class_1047;
import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_4724;
import net.minecraft.class_6861;
import net.minecraft.class_7764;
import net.minecraft.class_7766;
import net.minecraft.class_9224;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlockAtlasTest {
	/**
	 * The limit is a -D option read once per JVM, so only child JVMs get it.
	 */
	private static final String CLAMP = "-Dvotiveoptimizer.forceMaxTextureSize=256";

	@Test
	void aPackOverTheClampedLimitSplitsIntoUploadedPages(@TempDir Path game) throws IOException {
		// 90 sprites of 32x32 come to 92160 pixels, while 256x256 is 65536. Page 1 takes 8 x 8 =
		// 64 sprites; the other 26 need 4 rows of 8, hence page2=256x128.
		String out = probe(itemPack(game));
		assertTrue(out.contains("blocks-атлас разбит: max=256, доп. страниц=2, перелито спрайтов=90"), out);
		assertTrue(out.contains("Страниц: 2; режим: всё в VRAM; залито сразу: 2"), out);
		assertTrue(out.contains("GL_MAX_TEXTURE_SIZE = 16384 (эффективный 256)"), out);
		assertTrue(out.contains("sprite votiveoptimizer:textures/atlas/blocks_page"), out);
		assertTrue(out.contains("uploaded: page1=256x256 page2=256x128"), out);
		// Without forced streaming, both pages keep their full size through 1000 idle ticks.
		assertTrue(out.contains("after 1000: page1=256x256 page2=256x128"), out);
	}

	@Test
	void pageZeroKeepsMissingPinnedAndAnimatedSpritesAndSpillRulesSeeAliases(@TempDir Path root) throws IOException {
		Path pack = root.resolve("assets");
		// Stone, wall, the ruby alias, the armor-slot icon and the two orcs check the pinning
		// rules. The aliases show those rules follow the source resource: minecraft:item/wall
		// comes from block/wall and stays, while custom:ruby comes from item/ruby and moves.
		for (String sprite : List.of("block/stone", "item/apple", "block/wall", "item/ruby", "item/empty_armor_slot_helmet")) png(pack, "minecraft/textures/" + sprite, 16, 16);
		// Sixteen 16x16 fillers alone fill a 64x64 atlas, so the stitch below must split.
		for (int i = 0; i < 16; i++) png(pack, "minecraft/textures/item/filler" + i, 16, 16);
		png(pack, "minecraft/textures/item/flame", 16, 64);
		// Empty animation metadata makes the flame sprite animated, a kind that stays on page 0.
		text(pack, "minecraft/textures/item/flame.png.mcmeta", "{\"animation\": {}}");
		png(pack, "modelengine/textures/entity/orc", 16, 16);
		png(pack, "custom/textures/entity/orc", 16, 16);
		text(pack, "minecraft/atlases/blocks.json", "{\"sources\": [{\"type\": \"single\", \"resource\": \"minecraft:item/ruby\", \"sprite\": \"custom:ruby\"},"
				+ "{\"type\": \"single\", \"resource\": \"minecraft:block/wall\", \"sprite\": \"minecraft:item/wall\"},"
				+ "{\"type\": \"single\", \"resource\": \"modelengine:entity/orc\"}, {\"type\": \"single\", \"resource\": \"custom:entity/orc\"}]}");
		var resources = new class_6861(class_3264.CLIENT_RESOURCES, List.of(new class_3259(new class_9224("file/p"), root)));
		// The stitch runs with a maximum size of 64.
		var stitch = new class_7766(class_1059.field_5275, 64, 0, 0).method_47661(resources, class_2960.method_60656("blocks"), 4, Runnable::run, List.of()).join();
		var atlas = new class_4724.class_7774(new class_1059(class_1059.field_5275), stitch);
		for (String pinned : List.of("minecraft:block/stone", "minecraft:item/wall", "custom:entity/orc", "minecraft:item/flame", "minecraft:missingno",
				"minecraft:item/empty_armor_slot_helmet")) {
			assertEquals(class_1059.field_5275, atlas.method_45869(class_2960.method_12829(pinned)).method_45852(), pinned);
		}
		for (String spilled : List.of("minecraft:item/apple", "custom:ruby", "modelengine:entity/orc")) {
			assertEquals("votiveoptimizer", atlas.method_45869(class_2960.method_12829(spilled)).method_45852().method_12836(), spilled);
		}
		// The missing-texture sprite stays on page 0, so it is never recorded as spilled.
		assertNull(AtlasPageManager.get().getSpilled(class_1047.method_4539()));
	}

	@Test
	void giantSpritesGoOnMaximumSizePagesBeforeTheOthers() {
		List<class_7764> sprites = bigSprites();
		// The missing-texture sprite stays on the vanilla atlas, which is why the loop starts at
		// index 1.
		assertEquals(class_1059.field_5275, stitch(2048, sprites).comp_1043().method_45852());
		for (class_7764 s : sprites.subList(1, sprites.size())) {
			// item/long (1100) and item/wide (1020) are wider than 1000 and must land on page 1.
			// The 512x512 sprites must not.
			boolean giant = s.method_45807() > 1000;
			assertEquals(giant, BlockAtlasIds.page(1).equals(AtlasPageManager.get().getSpilled(s.method_45816()).method_45852()), s.method_45816().toString());
		}
	}

	@Test
	void everythingThatFitsStaysInOneAtlasWithoutTheClamp() {
		// A 16384 limit passes through clamp unchanged. All 23 sprites then fit one atlas and no
		// pages are made.
		assertEquals(16384, AtlasFixConfig.clamp(16384));
		List<class_7764> sprites = bigSprites();
		assertEquals(sprites.size(), stitch(16384, sprites).comp_1044().size());
		assertFalse(AtlasPageManager.get().hasPages());
	}

	@Test
	void whenThePackerGivesUpTheVanillaStitchIsKept(@TempDir Path game) throws IOException {
		// 300 pinned block sprites cannot share page 0 of 256x256.
		for (int i = 0; i < 300; i++) png(game.resolve("resourcepacks/p/assets"), "minecraft/textures/block/b" + i, 16, 16);
		// One tick is enough, because the stitch happens at the first resource load.
		String out = ClientRun.client(game, 1, CLAMP);
		assertTrue(out.contains("разбиение не удалось (обязательные спрайты не влезают в страницу minecraft:textures/atlas/blocks.png (maxSize=256)) — отдаём ваниль"), out);
		// The 512x256 atlas over the 256 limit shows the unsplit stitch was kept.
		assertTrue(out.contains("Created: 512x256x4 minecraft:textures/atlas/blocks.png-atlas"), out);
	}

	@Test
	void streamingUploadsATouchedPageAndCollapsesItAfterTheIdleTicks(@TempDir Path game) throws IOException {
		text(itemPack(game).resolve("config"), "votiveoptimizer.properties", "unloadAfterTicks=9O0\n");
		// Forced streaming uploads no page at start, so each page is allocated as 1x1 until
		// touched.
		String out = probe(game, "-Dvotiveoptimizer.forceStreaming=true");
		assertTrue(out.contains("режим: СТРИМИНГ; залито сразу: 0"), out);
		assertTrue(out.contains("uploaded: page1=1x1 page2=1x1"), out);
		Matcher touched = Pattern.compile("touched: (.*)").matcher(out);
		// Touching sprite s0 must bring exactly one page to width 256.
		assertTrue(touched.find() && touched.group(1).matches(".*=256x.*") && !touched.group(1).matches(".*=256x.*=256x.*"), out);
		// After 900 ticks the touched page is still loaded; by tick 1000 both pages are back to
		// 1x1, with the idle-unload log line.
		assertTrue(out.contains("after 900: " + touched.group(1)), out);
		assertTrue(out.contains("after 1000: page1=1x1 page2=1x1"), out);
		assertTrue(out.contains("выгружена (простой)"), out);
	}

	@Test
	void disableInTheSettingsFileTurnsTheModOff(@TempDir Path game) throws IOException {
		// The settings file alone turns the mod off: nothing is split and the vanilla 512x256
		// atlas is built.
		text(itemPack(game).resolve("config"), "votiveoptimizer.properties", "disable=true\n");
		String out = ClientRun.client(game, 1, CLAMP);
		assertTrue(out.contains("инициализирован (enabled=false)"), out);
		assertFalse(out.contains("разбит"), out);
		assertTrue(out.contains("Created: 512x256x4 minecraft:textures/atlas/blocks.png-atlas"), out);
	}

	/** 90 item sprites of 32x32 and two block sprites: more than 256x256 holds. */
	private static Path itemPack(Path game) throws IOException {
		Path assets = game.resolve("resourcepacks/p/assets");
		for (int i = 0; i < 90; i++) png(assets, "minecraft/textures/item/s" + i, 32, 32);
		png(assets, "minecraft/textures/block/stone", 16, 16);
		png(assets, "minecraft/textures/block/dirt", 16, 16);
		return game;
	}

	private static String probe(Path game, String... flags) {
		List<String> args = new ArrayList<>(List.of(flags));
		// The -D options must come before the main class name, because java passes anything after
		// it to the program. s0 is the sprite whose page gets touched.
		args.addAll(List.of(CLAMP, AtlasProbe.class.getName(), game.toString(), "minecraft:item/s0"));
		return ClientRun.java(args);
	}

	/** Two giants (wider than a 1024 page, or nearly as big as one) and twenty 512x512 sprites. */
	private static List<class_7764> bigSprites() {
		List<class_7764> sprites = new ArrayList<>(List.of(class_1047.method_45805(),
				new class_7764(class_2960.method_12829("item/long"), 1100, 16, false), new class_7764(class_2960.method_12829("item/wide"), 1020, 1010, false)));
		for (int i = 0; i < 20; i++) sprites.add(new class_7764(class_2960.method_12829("item/big" + i), 512, 512, false));
		return sprites;
	}

	private static class_7766.class_7767 stitch(int max, List<class_7764> sprites) {
		// The second constructor argument is the maximum atlas size that the packer must respect.
		return new class_7766(class_1059.field_5275, max, 0, 0).method_47663(sprites, 0, Runnable::run);
	}

	private static void png(Path assets, String file, int w, int h) throws IOException {
		Path f = assets.resolve(file + ".png");
		Files.createDirectories(f.getParent());
		// Pixels stay blank; the stitch tests depend only on each image's size.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", f.toFile());
	}

	private static void text(Path dir, String file, String text) throws IOException {
		Files.createDirectories(dir.resolve(file).getParent());
		Files.writeString(dir.resolve(file), text);
	}
}
