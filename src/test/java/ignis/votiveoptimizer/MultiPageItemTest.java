/*
 * Checks that drawing an item sends quads whose sprite sits on an extra atlas page to a render
 * layer bound to that page, while block-atlas quads keep the usual layer. The unit tests build
 * quads with quad, serve them through the lambda model from model, draw them with the host item
 * renderer in render, and compare the layer-to-quads map the buffer provider recorded. Page
 * registration lives in the shared AtlasPageManager, so noPages clears it around every test and
 * pagesRegistered installs one page sprite where a test needs the paged path. The streaming test
 * runs Probe in a child JVM with forced texture limits and parses what it prints.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.BlockAtlasIds;
import ignis.votiveoptimizer.core.MultiPageItemRenderer;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2373;
import net.minecraft.class_2504;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_4722;
import net.minecraft.class_4724;
import net.minecraft.class_777;
import net.minecraft.class_811;
import net.minecraft.class_9799;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiPageItemTest {
	/**
	 * ON_BLOCKS and ON_PAGE are built the same way and differ only in the atlas id their sprite
	 * carries, so any difference in where they are drawn comes from that atlas alone.
	 */
	static final class_2960 PAGE = BlockAtlasIds.page(1);
	static final class_777 ON_BLOCKS = quad(BlockAtlasIds.BLOCKS), ON_PAGE = quad(PAGE);

	@BeforeEach
	@AfterEach
	void noPages() {
		// AtlasPageManager.get() is shared by all tests, so clearing both before and after each
		// one keeps a page map set by one test out of the next.
		AtlasPageManager.get().setPages(List.of(), Map.of());
	}

	static class_777 quad(class_2960 atlas) {
		// The 32 vertex ints are all zero and the face is fixed, so the sprite's atlas id is the
		// only thing that varies between quads.
		return new class_777(new int[32], -1, class_2350.field_11036, new class_1058(atlas, null, 16, 16, 0, 0) {}, true);
	}

	/** A model with {@code sided} on its top face and {@code unsided} on no face; it notes every face asked for. */
	static class_1087 model(List<class_777> sided, List<class_777> unsided, List<class_2350> asked) {
		return (state, face, random) -> {
			// Every call is recorded, the null face included, so a test can count how many times
			// the renderer walked the model.
			asked.add(face);
			return face == null ? unsided : face == class_2350.field_11036 ? sided : List.of();
		};
	}

	/**
	 * Draws with a fresh buffer provider, the host's item renderer, an identity pose, light 15 and
	 * overlay 0, then returns drawn(), each layer mapped to the quads it received in order.
	 */
	static Map<class_1921, List<class_777>> render(class_1799 stack, class_811 mode, class_1087 model) {
		class_4597.class_4598 provider = class_4597.method_22991(new class_9799());
		ClientRun.host().method_1480().method_23179(stack, mode, false, new class_4587(), provider, 15, 0, model);
		return provider.drawn();
	}

	static void pagesRegistered() {
		// Puts the sprite of ON_PAGE under block/spilled, so the manager is no longer empty and
		// the renderer takes its paged path.
		AtlasPageManager.get().setPages(List.of(), Map.of(class_2960.method_60656("block/spilled"), ON_PAGE.method_35788()));
	}

	@Test
	void aSpilledSpriteOfAnItemIsDrawnInItsPageLayerAndStreamsThePageIn(@TempDir Path game) throws IOException {
		Path assets = game.resolve("resourcepacks/p/assets/minecraft/textures");
		// With the maximum texture size forced to 256, a 256x256 atlas holds at most 8x8 = 64
		// tiles of 32 pixels, so at least six of these 70 sprites cannot fit and must spill onto a
		// page.
		for (int i = 0; i < 70; i++) png(assets.resolve("item/s" + i + ".png"), 32);
		png(assets.resolve("block/stone.png"), 16);
		String out = ClientRun.java(List.of("-Dvotiveoptimizer.forceMaxTextureSize=256", "-Dvotiveoptimizer.forceStreaming=true",
				Probe.class.getName(), game.toString()));
		// Group 1 is the spilled sprite's id, group 2 the page texture it landed on, group 3 that
		// page's number.
		Matcher spilled = Pattern.compile("spilled (\\S+) on (\\S+_page(\\d+)\\.png)").matcher(out);
		assertTrue(spilled.find(), out);
		String layer = "drawn RenderType[item_entity_translucent_cull:[texture[";
		assertTrue(out.contains(layer + "minecraft:textures/atlas/blocks.png]]] [minecraft:block/stone]"), out);
		assertTrue(out.contains(layer + spilled.group(2) + "]]] [" + spilled.group(1) + "]"), out);
		// Splitting on "drawn " gives three pieces only when exactly two layers were drawn: the
		// block atlas's and the page's.
		assertEquals(3, out.split("drawn ").length, out);
		// The page is 1x1 before the draw and 256 wide after it, so drawing the spilled quad is
		// what made its page load.
		assertTrue(out.contains("before: page" + spilled.group(3) + "=1x1"), out);
		assertTrue(out.matches("(?s).*after: page" + spilled.group(3) + "=256x\\d+.*"), out);
		// Drops the first 16 characters of the page texture id before looking for the rest in the
		// page-loaded log line.
		assertTrue(out.contains("страница " + spilled.group(2).substring(16) + " загружена"), out);
	}

	/**
	 * Writes a blank ARGB square of the given size, creating the parent folders first.
	 */
	static void png(Path file, int size) throws IOException {
		Files.createDirectories(file.getParent());
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", file.toFile());
	}

	/**
	 * Starts the client stand-in on a game folder, takes the block atlas's sprites as the model baker does, draws a
	 * plain item in the GUI whose model has a stone quad and a quad on the first spilled item sprite, and prints what
	 * each layer got and each page's size before and after.
	 */
	public static final class Probe {
		public static void main(String[] args) {
			class_310 client = AtlasProbe.start(args[0]);
			class_4724.class_7774 blocks = AtlasProbe.blockAtlas(client);
			blocks.method_45871();
			// Takes the first of s0 to s69 whose atlas is not class_1059.field_5275; orElseThrow
			// ends the probe with an exception if none spilled.
			class_1058 spilled = IntStream.range(0, 70).mapToObj(i -> blocks.method_45869(class_2960.method_60656("item/s" + i)))
					.filter(s -> !class_1059.field_5275.equals(s.method_45852())).findFirst().orElseThrow();
			System.out.println("spilled " + spilled.method_45851().method_45816() + " on " + spilled.method_45852());
			List<class_777> top = List.of(new class_777(new int[32], -1, class_2350.field_11036, blocks.method_45869(class_2960.method_60656("block/stone")), true));
			List<class_777> unsided = List.of(new class_777(new int[32], -1, null, spilled, true));
			// The stone quad is served for the top face and the spilled one for the null face, so
			// one item mixes both atlases.
			class_1087 model = (state, face, random) -> face == null ? unsided : face == class_2350.field_11036 ? top : List.of();
			AtlasProbe.pages(client, "before");
			class_4597.class_4598 provider = class_4597.method_22991(new class_9799());
			client.method_1480().method_23179(new class_1799(new class_1792(null)), class_811.field_4317, false, new class_4587(), provider, 15, 0, model);
			// Prints each layer followed by the sprite ids of its quads, the form the test's
			// assertions match.
			provider.drawn().forEach((layer, quads) -> System.out.println("drawn " + layer + " "
					+ quads.stream().map(q -> q.method_35788().method_45851().method_45816()).toList()));
			AtlasProbe.pages(client, "after");
		}
	}

	@Test
	void withoutPagesEveryQuadGoesToTheVanillaConsumer() {
		var drawn = render(new class_1799(new class_1792(null)), class_811.field_4317, model(List.of(ON_BLOCKS), List.of(ON_PAGE), new ArrayList<>()));
		// With no pages both quads go to the single layer class_4722.method_29382, the top-face
		// quad before the unsided one.
		assertEquals(Map.of(class_4722.method_29382(), List.of(ON_BLOCKS, ON_PAGE)), drawn);
	}

	@Test
	void quadsAllOnTheBlockAtlasTakeOneVanillaCall() {
		pagesRegistered();
		List<class_2350> asked = new ArrayList<>();
		var drawn = render(new class_1799(new class_1792(null)), class_811.field_4317, model(List.of(ON_BLOCKS), List.of(ON_BLOCKS), asked));
		assertEquals(Map.of(class_4722.method_29382(), List.of(ON_BLOCKS, ON_BLOCKS)), drawn);
		// Seven faces to group the quads, then seven for the one vanilla draw.
		assertEquals(14, asked.size(), asked.toString());
	}

	@Test
	void pageQuadsTakeThePageLayerOfTheItemLayer() {
		pagesRegistered();
		class_2248 ice = new class_2373();
		// Giving ice the layer class_1921.method_23583 in class_4696.field_21469 makes its item
		// take the translucent case below.
		class_4696.field_21469.put(ice, class_1921.method_23583());
		class_1087 model = model(List.of(ON_BLOCKS), List.of(ON_PAGE), new ArrayList<>());

		// A solid block's item: the entity cutout layer.
		assertEquals(Map.of(class_4722.method_24074(), List.of(ON_BLOCKS), class_1921.method_23576(PAGE), List.of(ON_PAGE)),
				render(new class_1799(new class_1747(new class_2248(), null)), class_811.field_4318, model));
		// A translucent block's item: the entity translucent-cull layer.
		assertEquals(Map.of(class_4722.method_24076(), List.of(ON_BLOCKS), class_1921.method_23689(PAGE), List.of(ON_PAGE)),
				render(new class_1799(new class_1747(ice, null)), class_811.field_4318, model));
		// Any other layer (a plain item's) gives the item entity translucent-cull layer; a glinting stack draws the
		// page's quads with glint too.
		class_1792 star = new class_1792(null) {
			// method_7886 returns true for any stack, which the comment above ties to the glint.
			@Override public boolean method_7886(class_1799 stack) { return true; }
		};
		// Glint layer method_23590 gets both quads unsplit, while the non-glint layers are still
		// split: ON_BLOCKS to method_29382 and ON_PAGE to the page layer method_29379(PAGE).
		assertEquals(Map.of(class_1921.method_23590(), List.of(ON_BLOCKS, ON_PAGE), class_4722.method_29382(), List.of(ON_BLOCKS),
				class_1921.method_29379(PAGE), List.of(ON_PAGE)), render(new class_1799(star), class_811.field_4318, model));
	}

	@Test
	void directPathForGuiFirstPersonAndNonBlockItemsNotForTranslucentBlocksAndPanes() {
		class_1799 pane = new class_1799(new class_1747(new class_2504(), null));
		class_1799 ice = new class_1799(new class_1747(new class_2373(), null));
		// In modes field_4317 and field_4321 the direct path holds even for panes and ice; only in
		// field_4318 do ice (class_2373) and panes (class_2504) leave it, while plain items and
		// plain blocks stay on it.
		assertTrue(MultiPageItemRenderer.isSolidDirect(class_811.field_4317, pane));
		assertTrue(MultiPageItemRenderer.isSolidDirect(class_811.field_4321, ice));
		assertTrue(MultiPageItemRenderer.isSolidDirect(class_811.field_4318, new class_1799(new class_1792(null))));
		assertTrue(MultiPageItemRenderer.isSolidDirect(class_811.field_4318, new class_1799(new class_1747(new class_2248(), null))));
		assertFalse(MultiPageItemRenderer.isSolidDirect(class_811.field_4318, ice));
		assertFalse(MultiPageItemRenderer.isSolidDirect(class_811.field_4318, pane));
	}
}
