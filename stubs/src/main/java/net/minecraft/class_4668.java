/* Stand-in for Minecraft's RenderPhase (class_4668), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.Optional;
import java.util.OptionalDouble;

/**
 * Only names are kept; the begin and end actions the game runs are dropped here.
 */
public abstract class class_4668 {
	protected final String field_21363;

	public class_4668(String name, Runnable beginAction, Runnable endAction) { this.field_21363 = name; }

	public void method_23516() {}
	public void method_23518() {}

	public static class class_4683 extends class_4668 {
		private final Optional<class_2960> field_21397;

		public class_4683(class_2960 id, boolean blur, boolean mipmap) {
			super("texture", null, null);
			this.field_21397 = Optional.of(id);
		}

		@Override public String toString() { return field_21363 + "[" + field_21397.get() + "]"; }
	}

	public static final class class_4682 extends class_4668 {
		public class_4682(float x, float y) { super("offset_texturing", null, null); }
	}

	public static class class_4677 extends class_4668 {
		public class_4677(OptionalDouble width) { super("line_width", null, null); }
	}
}
