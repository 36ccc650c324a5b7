/*
 * A Sodium vertex serializer from class_290.field_20888 to the Iris GLYPH format. It copies each
 * source vertex, writes the current entity, block entity and item ids, computes one face normal
 * for the quad, and zeroes the mid-texture and tangent slots. apply() swaps the registered
 * serializer between this class and Iris's GlyphExtVertexSerializer, based on ENABLED and the TAA
 * flag passed in.
 */
package ignis.votiveoptimizer.compat;

import net.caffeinemc.mods.sodium.api.memory.MemoryIntrinsics;
import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializer;
import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializerRegistry;
import net.irisshaders.iris.uniforms.CapturedRenderingState;
import net.irisshaders.iris.vertices.IrisVertexFormats;
import net.irisshaders.iris.vertices.NormI8;
import net.irisshaders.iris.vertices.NormalHelper;
import net.irisshaders.iris.vertices.sodium.GlyphExtVertexSerializer;
import net.irisshaders.iris.vertices.sodium.QuadViewEntity;
import net.minecraft.class_290;
import net.minecraft.class_296;

import org.joml.Vector3f;
import org.lwjgl.system.MemoryUtil;

public final class IrisGlyphLite implements VertexSerializer {

    /**
     * On unless the property equals "false" in any case, so an absent property means on.
     */
    public static final boolean ENABLED =
            !"false".equalsIgnoreCase(System.getProperty("votiveoptimizer.glyphLite"));

    private static final int STRIDE = IrisVertexFormats.GLYPH.method_1362();
    private static final int SRC_STRIDE = class_290.field_20888.method_1362();

    private static final int OFFSET_NORMAL =
            IrisVertexFormats.GLYPH.method_60835(class_296.field_52113);
    private static final int OFFSET_MID_TEXTURE =
            IrisVertexFormats.GLYPH.method_60835(IrisVertexFormats.MID_TEXTURE_ELEMENT);
    private static final int OFFSET_TANGENT =
            IrisVertexFormats.GLYPH.method_60835(IrisVertexFormats.TANGENT_ELEMENT);

    private static IrisGlyphLite lite;
    private static boolean applied;

    public static void apply(boolean taa) {
        boolean want = ENABLED && taa;
        // Registers only when the wanted state changes, so repeated calls do nothing, and a first
        // call with false leaves the current registration in place.
        if (want == applied) return;
        VertexSerializerRegistry registry = VertexSerializerRegistry.instance();
        if (want) {
            // One instance is created lazily and reused for later switch-ons.
            if (lite == null) lite = new IrisGlyphLite();
            registry.registerSerializer(class_290.field_20888, IrisVertexFormats.GLYPH, lite);
            System.out.println("[VotiveOptimizer] [GlyphLite] буквы текста без тангенты под TAA Project");
        } else {
            registry.registerSerializer(class_290.field_20888, IrisVertexFormats.GLYPH,
                    new GlyphExtVertexSerializer());
        }
        applied = want;
    }

    /**
     * Scratch objects reused by every serialize call, so a call allocates nothing.
     */
    private final QuadViewEntity quad = new QuadViewEntity();
    private final Vector3f normal = new Vector3f();

    @Override
    public void serialize(long src, long dst, int vertexCount) {
        var state = CapturedRenderingState.INSTANCE;
        for (int i = 0; i < vertexCount; i++) {
            // Copies SRC_STRIDE bytes into the start of each destination vertex; the rest of the
            // wider GLYPH stride is filled by the writes that follow.
            MemoryIntrinsics.copyMemory(src, dst, SRC_STRIDE);
            // The casts keep only the low 16 bits of each id.
            MemoryUtil.memPutShort(dst + 32, (short) state.getCurrentRenderedEntity());
            MemoryUtil.memPutShort(dst + 34, (short) state.getCurrentRenderedBlockEntity());
            MemoryUtil.memPutShort(dst + 36, (short) state.getCurrentRenderedItem());

            // dst stays on the fourth vertex; the normal pass below walks back from it
            if (i != 3) {
                src += SRC_STRIDE;
                dst += STRIDE;
            }
        }

        // dst now points at the fourth vertex, so the face normal is computed once for the whole
        // quad.
        quad.setup(dst, STRIDE);
        NormalHelper.computeFaceNormal(normal, quad);
        int packed = NormI8.pack(normal);

        for (long vertex = 0; vertex < 4; vertex++) {
            // vertex 0 gives the fourth vertex and vertex 3 gives the first, so all four receive
            // the same packed normal.
            long v = dst - STRIDE * vertex;
            MemoryUtil.memPutInt(v + OFFSET_NORMAL, packed);
            // memPutLong clears 8 bytes at the mid-texture offset, and memPutInt clears 4 bytes at
            // the tangent offset.
            MemoryUtil.memPutLong(v + OFFSET_MID_TEXTURE, 0);
            MemoryUtil.memPutInt(v + OFFSET_TANGENT, 0);
        }
    }
}
