/* Stand-in for Iris's NormI8 (signed byte normal packing), plain code for the mod's build and tests. */
package net.irisshaders.iris.vertices;

import org.joml.Vector3f;

public class NormI8 {
	public static int pack(Vector3f normal) {
		return ((int) (normal.x * 127) & 0xFF) | ((int) (normal.y * 127) & 0xFF) << 8 | ((int) (normal.z * 127) & 0xFF) << 16;
	}
}
