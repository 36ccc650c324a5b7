/* Stand-in for Minecraft's TextureStitcher (class_1055), plain code for the mod's build and tests. */
package net.minecraft;

public class class_1055<T extends class_1055.class_7769> {
	public class_1055(int maxWidth, int maxHeight, int mipLevel) {}

	public void method_4553(T info) {}
	public void method_4557() {}
	public int method_4554() { return 0; }
	public int method_4555() { return 0; }
	public void method_4549(class_1055.class_4726<T> consumer) {}

	public interface class_7769 {
		int method_45807();
		int method_45815();
		class_2960 method_45816();
	}

	public interface class_4726<T extends class_1055.class_7769> {
		void load(T info, int x, int y);
	}
}
