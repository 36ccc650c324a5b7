/*
 * Checks the mod's reduced vertex formats under Iris. With the pack these tests use active,
 * entity-format buffers get IrisLiteEntity.LITE, block-format buffers get LITE_BLOCK, and glyph
 * serialization uses IrisGlyphLite. Other packs or no pack keep the given formats and Iris's own
 * glyph serializer. use() picks a pack the way Iris's options do and ticks once, buffer() makes a
 * buffer for a format, and field() reads its private fields by reflection. Probe repeats this in a
 * child JVM so the -Dvotiveoptimizer.irisLite flags can be set.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ignis.votiveoptimizer.compat.IrisGlyphLite;
import ignis.votiveoptimizer.core.IrisLiteEntity;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializer;
import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializerRegistry;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pathways.HandRenderer;
import net.irisshaders.iris.vertices.IrisVertexFormats;
import net.irisshaders.iris.vertices.sodium.GlyphExtVertexSerializer;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_296;
import net.minecraft.class_310;
import net.minecraft.class_9799;

import org.junit.jupiter.api.Test;
import org.lwjgl.system.MemoryUtil;

class IrisLiteEntityTest {
	@Test
	void underTaaProjectEntityBuffersAreLiteGlyphsAreLiteAndLiteVerticesAreCopied() throws Exception {
		use(ClientRun.host(), "TAA Project v2");
		class_287 entity = buffer(class_290.field_1580);
		assertSame(IrisLiteEntity.LITE, field(entity, "field_1565"));
		assertEquals(true, field(entity, "field_21594"));
		assertEquals(true, field(entity, "field_21595"));
		assertInstanceOf(IrisGlyphLite.class, glyph());

		// The source and destination each hold three vertices of LITE's stride.
		int size = 3 * IrisLiteEntity.LITE.method_1362();
		long src = MemoryUtil.nmemAlloc(size), dst = MemoryUtil.nmemAlloc(size);
		try {
			// Because 7 is odd, i * 7 + 1 repeats only every 256 bytes, so a byte copied to the
			// wrong place would show.
			for (int i = 0; i < size; i++) MemoryUtil.memPutByte(src + i, (byte) (i * 7 + 1));
			// Serializing from the entity format to LITE must be a plain byte-for-byte copy.
			VertexSerializerRegistry.instance().get(class_290.field_1580, IrisLiteEntity.LITE).serialize(src, dst, 3);
			for (int i = 0; i < size; i++) assertEquals(MemoryUtil.memGetByte(src + i), MemoryUtil.memGetByte(dst + i), "byte " + i);
		} finally {
			MemoryUtil.nmemFree(src);
			MemoryUtil.nmemFree(dst);
		}
	}

	@Test
	void anotherPackOrNoPackKeepsTheGivenFormatsAndGetsIrisGlyphsBack() throws Exception {
		class_310 client = ClientRun.host();
		use(client, "TAA Project v2");
		class_287 block = buffer(class_290.field_1590);
		assertSame(IrisLiteEntity.LITE_BLOCK, field(block, "field_1565"));
		assertEquals(true, field(block, "field_21594"));
		assertEquals(false, field(block, "field_21595"));
		// alphaDiscardKnown is true for this pack and for no pack, and false for the other pack.
		assertTrue(IrisLiteEntity.alphaDiscardKnown());

		use(client, "Complementary Reimagined");
		assertSame(class_290.field_1580, field(buffer(class_290.field_1580), "field_1565"));
		assertSame(class_290.field_1590, field(buffer(class_290.field_1590), "field_1565"));
		assertInstanceOf(GlyphExtVertexSerializer.class, glyph());
		assertFalse(IrisLiteEntity.alphaDiscardKnown());

		use(client, null);
		assertSame(class_290.field_1580, field(buffer(class_290.field_1580), "field_1565"));
		assertInstanceOf(GlyphExtVertexSerializer.class, glyph());
		assertTrue(IrisLiteEntity.alphaDiscardKnown());
	}

	@Test
	void theHandPassIsNeverLite() throws Exception {
		use(ClientRun.host(), "TAA Project v2");
		// Setting HandRenderer's active flag makes this buffer look as if it were made during the
		// hand pass. The finally block resets it so later buffers, and other tests, see the normal
		// pass.
		Field active = HandRenderer.class.getDeclaredField("active");
		active.setAccessible(true);
		active.setBoolean(HandRenderer.INSTANCE, true);
		try {
			assertSame(class_290.field_1580, field(buffer(class_290.field_1580), "field_1565"));
		} finally {
			active.setBoolean(HandRenderer.INSTANCE, false);
		}
		assertSame(IrisLiteEntity.LITE, field(buffer(class_290.field_1580), "field_1565"));
	}

	@Test
	void anUnchangedPipelineIsNotRecomputed() throws Exception {
		class_310 client = ClientRun.host();
		use(client, "TAA Project v2");
		Field name = Iris.class.getDeclaredField("currentPackName");
		name.setAccessible(true);
		// the name changes, the pipeline object stays
		name.set(null, "Complementary Reimagined");
		client.method_1574();
		// LITE stays after the tick, showing the choice is redone only when the pipeline object
		// changes. The real switch below does change it.
		assertSame(IrisLiteEntity.LITE, field(buffer(class_290.field_1580), "field_1565"));
		assertInstanceOf(IrisGlyphLite.class, glyph());

		use(client, "Complementary Reimagined");
		assertSame(class_290.field_1580, field(buffer(class_290.field_1580), "field_1565"));
	}

	@Test
	void glyphLiteWritesOneFaceNormalAndZeroMidTextureAndTangentPerQuad() {
		class_293 glyph = IrisVertexFormats.GLYPH;
		int srcStride = class_290.field_20888.method_1362(), stride = glyph.method_1362();
		// The source is zeroed, and the destination is filled with 0x55 so any field the
		// serializer skips would stay nonzero.
		long src = MemoryUtil.nmemCalloc(4, srcStride), dst = MemoryUtil.nmemAlloc(4L * stride);
		try {
			MemoryUtil.memSet(dst, 0x55, 4L * stride);
			// Going counter-clockwise seen from +Z, (1,0,0) x (1,1,0) gives (0,0,1), so the face
			// normal is +Z.
			float[][] corners = {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}};
			for (int v = 0; v < 4; v++) {
				for (int c = 0; c < 3; c++) MemoryUtil.memPutFloat(src + (long) v * srcStride + 4 * c, corners[v][c]);
			}
			new IrisGlyphLite().serialize(src, dst, 4);
			for (int v = 0; v < 4; v++) {
				long at = dst + (long) v * stride;
				// The second float of the position (y) must be copied unchanged.
				assertEquals(corners[v][1], MemoryUtil.memGetFloat(at + 4), "vertex " + v);
				// +Z packed as signed bytes: 127 in the third byte
				assertEquals(127 << 16, MemoryUtil.memGetInt(at + glyph.method_60835(class_296.field_52113)), "vertex " + v);
				assertEquals(0L, MemoryUtil.memGetLong(at + glyph.method_60835(IrisVertexFormats.MID_TEXTURE_ELEMENT)), "vertex " + v);
				assertEquals(0, MemoryUtil.memGetInt(at + glyph.method_60835(IrisVertexFormats.TANGENT_ELEMENT)), "vertex " + v);
			}
		} finally {
			MemoryUtil.nmemFree(src);
			MemoryUtil.nmemFree(dst);
		}
	}

	@Test
	void forceSwitchesForAnotherPackAndBlockBuffersFollowIrisLiteBlock() {
		// The other pack appears twice with no pack between. Force makes it LITE both times, while
		// block buffers stay vanilla because irisLiteBlock is false. The switch message must be
		// logged only once.
		String out = probe(List.of("-Dvotiveoptimizer.irisLite=force", "-Dvotiveoptimizer.irisLiteBlock=false"), "Other Pack", "", "Other Pack");
		assertEquals(2, count(out, "probe Other Pack: entity=LITE block=vanilla glyph=GlyphExtVertexSerializer"), out);
		assertTrue(out.contains("probe : entity=vanilla block=vanilla"), out);
		assertEquals(1, count(out, "[VotiveOptimizer] [IrisLite] сущности без расширенного формата Iris (пак «Other Pack»)"), out);
	}

	@Test
	void irisLiteFalseNeverSwitches() {
		// With irisLite=false even the pack name used elsewhere never switches, and nothing is
		// logged under [IrisLite].
		String out = probe(List.of("-Dvotiveoptimizer.irisLite=false"), "TAA Project");
		assertTrue(out.contains("probe TAA Project: entity=vanilla block=vanilla"), out);
		assertFalse(out.contains("[IrisLite]"), out);
	}

	private static String probe(List<String> flags, String... packs) {
		List<String> args = new ArrayList<>(flags);
		args.add(Probe.class.getName());
		args.addAll(List.of(packs));
		return ClientRun.java(args);
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty pieces, so the count is exact. Example: "aXa" split
		// on "a" gives "", "X", "", which is 3 pieces and 2 matches.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	/** Chooses the pack as Iris's options screen does (the setting, then a reload) and runs one client tick. */
	static void use(class_310 client, String pack) throws IOException {
		Iris.getIrisConfig().setShaderPackName(pack);
		// Shaders are on only when a pack is named; null turns them off.
		Iris.getIrisConfig().setShadersEnabled(pack != null);
		Iris.reload();
		client.method_1574();
	}

	static class_287 buffer(class_293 format) {
		return new class_287(new class_9799(), null, format);
	}

	static Object field(class_287 buffer, String name) throws ReflectiveOperationException {
		Field f = class_287.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(buffer);
	}

	static VertexSerializer glyph() {
		return VertexSerializerRegistry.instance().get(class_290.field_20888, IrisVertexFormats.GLYPH);
	}

	/** Child JVM: builds the client, then for each pack ("" for none) chooses it, ticks, and prints the buffers' formats. */
	public static final class Probe {
		public static void main(String[] packs) throws Exception {
			class_310 client = new class_310();
			for (String pack : packs) {
				// An empty argument stands for no pack, since an empty pack name can't be passed
				// otherwise.
				use(client, pack.isEmpty() ? null : pack);
				System.out.println("probe " + pack + ": entity=" + name(buffer(class_290.field_1580)) + " block="
						+ name(buffer(class_290.field_1590)) + " glyph=" + glyph().getClass().getSimpleName());
			}
		}

		private static String name(class_287 buffer) throws ReflectiveOperationException {
			Object format = field(buffer, "field_1565");
			// The format is compared by identity against the two lite constants; any other format
			// prints as vanilla.
			return format == IrisLiteEntity.LITE ? "LITE" : format == IrisLiteEntity.LITE_BLOCK ? "LITE_BLOCK" : "vanilla";
		}
	}
}
