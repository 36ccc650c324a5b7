/* Stand-in for Minecraft's Block (class_2248), plain code for the mod's build and tests. */
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2ByteLinkedOpenHashMap;

public class class_2248 {
	/** Per-thread face-cull cache; 127 means "not cached", as in the game. Public as MoreCulling's access widener makes it. */
	public static final ThreadLocal<Object2ByteLinkedOpenHashMap<class_2248.class_2249>> field_10649 = ThreadLocal.withInitial(() -> {
		Object2ByteLinkedOpenHashMap<class_2248.class_2249> map = new Object2ByteLinkedOpenHashMap<>(2048, 0.25F);
		map.defaultReturnValue((byte) 127);
		return map;
	});

	/** getCullingShape (AbstractBlock's): the full cube unless the block is smaller. */
	protected class_265 method_9571(class_2680 state, class_1922 world, class_2338 pos) {
		return class_259.method_1077();
	}

	public static final class class_2249 {
		private final class_2680 field_10652;
		private final class_2680 field_10654;
		private final class_2350 field_10653;

		public class_2249(class_2680 self, class_2680 other, class_2350 facing) {
			this.field_10652 = self;
			this.field_10654 = other;
			this.field_10653 = facing;
		}

		@Override
		public boolean equals(Object o) {
			return this == o || o instanceof class_2249 g
					&& field_10652 == g.field_10652 && field_10654 == g.field_10654 && field_10653 == g.field_10653;
		}

		@Override
		public int hashCode() {
			int i = field_10652.hashCode();
			i = 31 * i + field_10654.hashCode();
			return 31 * i + field_10653.hashCode();
		}
	}
}
