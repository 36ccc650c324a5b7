/* Stand-in for Sodium's MemoryIntrinsics, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.api.memory;

import org.lwjgl.system.MemoryUtil;

public final class MemoryIntrinsics {
	private MemoryIntrinsics() {}

	public static void copyMemory(long src, long dst, int length) {
		MemoryUtil.memCopy(src, dst, length);
	}
}
