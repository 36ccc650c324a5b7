/* Stand-in for Minecraft's WorldChunk (class_2818): a chunk of a world whose sections are read from packets. */
package net.minecraft;

import java.util.function.Consumer;

public class class_2818 extends class_2791 {
	public class_2818(class_1937 world, class_1923 pos) { super(pos, world); }

	/** loadFromPacket: each section reads its part of the chunk data. */
	public void method_12224(class_2540 buf, class_2487 nbt, Consumer<?> consumer) {
		for (class_2826 section : field_34545) section.method_12258(buf);
	}

	/** loadBiomeFromPacket: each section reads its biomes. */
	public void method_49525(class_2540 buf) {
		for (class_2826 section : field_34545) section.method_49526(buf);
	}
}
