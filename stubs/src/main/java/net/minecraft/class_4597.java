/* Stand-in for Minecraft's VertexConsumerProvider (class_4597): hands out one consumer per render layer. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	static class_4597.class_4598 method_22991(class_9799 allocator) { return new class_4598(); }

	/** Immediate: each layer's consumer keeps the quads drawn into it, in order, where the game fills the layer's buffer. */
	class class_4598 implements class_4597 {
		private final Map<class_1921, List<class_777>> drawn = new LinkedHashMap<>();

		/** The game's takes an allocator and per-layer buffers (a SequencedMap, which Java 17 lacks); the stand-in needs neither. */
		class_4598() {}

		@Override
		public class_4588 getBuffer(class_1921 layer) {
			return new class_4588() {
				@Override
				public void method_22919(class_4587.class_4665 matrix, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay) {
					drawn.computeIfAbsent(layer, l -> new ArrayList<>()).add(quad);
				}
			};
		}

		/** The quads drawn so far, by layer, layers in the order of their first quad. */
		public Map<class_1921, List<class_777>> drawn() { return Collections.unmodifiableMap(drawn); }
	}
}
