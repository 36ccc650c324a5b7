/* Stand-in for Minecraft's PacketByteBuf (class_2540): the var ints a packet carries, in order (no byte encoding here). */
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntArrayFIFOQueue;

public class class_2540 {
	private final IntArrayFIFOQueue values = new IntArrayFIFOQueue();

	public class_2540 method_10804(int value) {
		values.enqueue(value);
		return this;
	}

	public int method_10816() { return values.dequeueInt(); }
}
