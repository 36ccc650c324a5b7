/* Stand-in for Minecraft's ClientChunkManager (class_631): the loaded chunks, made and filled from chunk packets. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_631 extends class_2802 {
	private final class_638 field_16525;
	private final Map<Long, class_2818> chunks = new HashMap<>();

	public class_631(class_638 world) { this.field_16525 = world; }

	/** getWorldChunk: null when the chunk is not loaded. */
	@Override
	public class_2818 method_21730(int chunkX, int chunkZ) { return chunks.get(class_1923.method_8331(chunkX, chunkZ)); }

	/** loadChunkFromPacket: the loaded chunk, or a new one, reads the packet. */
	public class_2818 method_16020(int x, int z, class_2540 buf, class_2487 nbt, Consumer<?> consumer) {
		class_2818 chunk = chunks.computeIfAbsent(class_1923.method_8331(x, z), k -> new class_2818(field_16525, new class_1923(x, z)));
		chunk.method_12224(buf, nbt, consumer);
		return chunk;
	}
}
