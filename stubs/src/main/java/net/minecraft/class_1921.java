/* Stand-in for Minecraft's RenderLayer (class_1921), plain code for the mod's build and tests. */
package net.minecraft;

import com.google.common.collect.ImmutableList;
import java.util.Optional;

public abstract class class_1921 extends class_4668 {
	/** BLOCK_LAYERS: solid, cutout mipped, cutout, translucent (tripwire is left out). */
	private static final ImmutableList<class_1921> field_39002 = ImmutableList.of(new class_4687("solid", null, null, 0, false, false, new class_4688()),
			new class_4687("cutout_mipped", null, null, 0, false, false, new class_4688()), new class_4687("cutout", null, null, 0, false, false, new class_4688()),
			new class_4687("translucent", null, null, 0, false, true, new class_4688()));

	public class_1921(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize, boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) {
		super(name, startAction, endAction);
	}

	public static class_1921 method_23577() { return field_39002.get(0); }
	public static class_1921 method_23579() { return field_39002.get(1); }
	public static class_1921 method_23581() { return field_39002.get(2); }
	public static class_1921 method_23583() { return field_39002.get(3); }
	public static class_1921 method_23689(class_2960 texture) { return null; }
	public static class_1921 method_23576(class_2960 texture) { return null; }
	public static class_1921 method_29379(class_2960 texture) { return null; }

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
	}

	public static final class class_4688 {
		final ImmutableList<class_4668> field_21422;

		public class_4688(class_4668... phases) { this.field_21422 = ImmutableList.copyOf(phases); }
	}
}
