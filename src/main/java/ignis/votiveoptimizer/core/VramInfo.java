/*
 * Reads the GPU's memory in megabytes once through vendor OpenGL extensions and caches it. The -1
 * result is cached too when no extension is present or the query throws.
 */
package ignis.votiveoptimizer.core;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLCapabilities;

public final class VramInfo {
	private static final int GPU_MEMORY_INFO_DEDICATED_VIDMEM_NVX = 0x9047;
	private static final int TEXTURE_FREE_MEMORY_ATI = 0x87FC;

	private VramInfo() {}

	/**
	 * Integer.MIN_VALUE marks not yet queried, and any other value, including -1, is returned at
	 * once.
	 */
	private static int totalMb = Integer.MIN_VALUE;

	public static int totalMb() {
		if (totalMb != Integer.MIN_VALUE) return totalMb;
		int result = -1;
		try {
			GLCapabilities caps = GL.getCapabilities();
			if (caps.GL_NVX_gpu_memory_info) {
				// The extension reports kilobytes, so 8388608 gives 8192 MB.
				result = GL11.glGetInteger(GPU_MEMORY_INFO_DEDICATED_VIDMEM_NVX) / 1024;
			} else if (caps.GL_ATI_meminfo) {
				int[] buf = new int[4];
				// The query fills four ints, and only the first is used.
				GL11.glGetIntegerv(TEXTURE_FREE_MEMORY_ATI, buf);
				result = buf[0] / 1024;
			}
		} catch (Throwable t) {
			// For example, with no current GL context this is reached and the cached result stays
			// -1.
			VotiveOptimizerClient.LOGGER.warn("[VotiveOptimizer] VRAM-детект не удался: {}", t.toString());
		}
		totalMb = result;
		VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] VRAM: {}",
				result > 0 ? result + " MB" : "неизвестно");
		return totalMb;
	}
}
