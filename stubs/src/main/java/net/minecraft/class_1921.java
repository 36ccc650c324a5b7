/* Stand-in for Minecraft's RenderLayer (class_1921), plain code for the mod's build and tests. */
package net.minecraft;

import com.google.common.collect.ImmutableList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_1921 extends class_4668 {
	/**
	 * The game's RenderLayer keeps the vertex format, draw mode, buffer size and the crumbling and
	 * translucent flags; this stub drops all five and passes only the name and actions on.
	 */
	public class_1921(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize, boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) {
		super(name, startAction, endAction);
	}

	/** The layers made so far by name and texture: the game's layer functions are memoized, so one texture gives one layer. */
	private static final Map<List<Object>, class_1921> LAYERS = new ConcurrentHashMap<>();

	private static class_1921 layer(String name, class_2960 texture, boolean translucent) {
		return LAYERS.computeIfAbsent(Arrays.asList(name, texture), k -> method_24049(name, null, null, 1536, true, translucent,
				texture == null ? new class_4688() : new class_4688(new class_4668.class_4683(texture, false, false))));
	}

	public static class_1921.class_4687 method_24049(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize, boolean hasCrumbling, boolean translucent, class_1921.class_4688 phases) {
		return new class_4687(name, vertexFormat, drawMode, expectedBufferSize, hasCrumbling, translucent, phases);
	}

	public static class_1921 method_23577() { return layer("solid", null, false); }
	public static class_1921 method_23579() { return layer("cutout_mipped", null, false); }
	public static class_1921 method_23581() { return layer("cutout", null, false); }
	public static class_1921 method_23583() { return layer("translucent", null, true); }
	public static class_1921 method_23590() { return layer("glint", null, false); }
	public static class_1921 method_23591() { return layer("entity_glint", null, false); }
	public static class_1921 method_29707() { return layer("entity_glint_direct", null, false); }
	public static class_1921 method_23689(class_2960 texture) { return layer("entity_translucent_cull", texture, true); }
	public static class_1921 method_23576(class_2960 texture) { return layer("entity_cutout", texture, false); }
	public static class_1921 method_29379(class_2960 texture) { return layer("item_entity_translucent_cull", texture, true); }

	/**
	 * This always returns null, whereas the game returns the format the layer was built with; the
	 * getters below likewise return fixed null, zero, false or empty values.
	 */
	public class_293 method_23031() { return null; }
	public class_293.class_5596 method_23033() { return null; }
	public int method_22722() { return 0; }
	public boolean method_23037() { return false; }
	public boolean method_60894() { return false; }
	public Optional<class_1921> method_23289() { return Optional.empty(); }
	public boolean method_24295() { return false; }

	static final class class_4687 extends class_1921 {
		private final class_1921.class_4688 field_21403;

		class_4687(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize, boolean hasCrumbling, boolean translucent, class_1921.class_4688 phases) {
			super(name, vertexFormat, drawMode, expectedBufferSize, hasCrumbling, translucent, null, null);
			this.field_21403 = phases;
		}

		@Override public String toString() { return "RenderType[" + field_21363 + ":" + field_21403 + "]"; }
	}

	public static final class class_4688 {
		final ImmutableList<class_4668> field_21422;

		public class_4688(class_4668... phases) { this.field_21422 = ImmutableList.copyOf(phases); }

		@Override public String toString() { return field_21422.toString(); }
	}
}
