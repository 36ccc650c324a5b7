/* Stand-in for Minecraft's Entity (class_1297), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_1297 {
	private class_2338 field_22468 = new class_2338(0, 0, 0);

	public double method_5707(class_243 vector) { return 0; }

	/** setPosition: only the block position is kept here. */
	public void method_5814(double x, double y, double z) {
		field_22468 = new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public int method_31477() { return field_22468.method_10263(); }
	public int method_31478() { return field_22468.method_10264(); }
	public int method_31479() { return field_22468.method_10260(); }
}
