/* Stand-in for Minecraft's BlockPos (class_2338), plain code for the mod's build and tests. */
package net.minecraft;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) { super(x, y, z); }

	public long method_10063() { return 0; }

	public static class class_2339 extends class_2338 {
		public class_2339() { super(0, 0, 0); }

		public class_2339 method_10103(int x, int y, int z) {
			field_11175 = x;
			field_11174 = y;
			field_11173 = z;
			return this;
		}
	}
}
