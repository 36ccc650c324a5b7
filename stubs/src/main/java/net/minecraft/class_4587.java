/* Stand-in for Minecraft's MatrixStack (class_4587), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_4587 {
	private final Deque<class_4587.class_4665> field_20898 = new ArrayDeque<>();

	public class_4587.class_4665 method_23760() { return field_20898.peekLast(); }

	public static final class class_4665 {
		boolean field_48930;

		public Matrix4f method_23761() { return null; }
		public Matrix3f method_23762() { return null; }
	}
}
