/* Stand-in for Iris's QuadViewEntity (a quad read back from written vertices), plain code for the mod's build and tests. */
package net.irisshaders.iris.vertices.sodium;

import net.irisshaders.iris.vertices.views.QuadView;

import org.lwjgl.system.MemoryUtil;

public class QuadViewEntity implements QuadView {
	/** Points at the fourth (last written) vertex of the quad. */
	private long writePointer;
	private int stride;

	public void setup(long writePointer, int stride) {
		this.writePointer = writePointer;
		this.stride = stride;
	}

	private long at(int index) {
		return writePointer - (long) stride * (3 - index);
	}

	@Override
	public float x(int index) {
		return MemoryUtil.memGetFloat(at(index));
	}

	@Override
	public float y(int index) {
		return MemoryUtil.memGetFloat(at(index) + 4);
	}

	@Override
	public float z(int index) {
		return MemoryUtil.memGetFloat(at(index) + 8);
	}
}
