/* Stand-in for Minecraft's Random (class_5819), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.Random;

public interface class_5819 {
	/** create: a generator over java.util.Random. */
	static class_5819 method_43047() { return method_43049(new Random().nextLong()); }

	/** create(seed): backed by java.util.Random. */
	static class_5819 method_43049(long seed) {
		Random random = new Random(seed);
		return new class_5819() {
			@Override public void method_43052(long s) { random.setSeed(s); }
			@Override public int method_43048(int bound) { return random.nextInt(bound); }
			@Override public float method_43057() { return random.nextFloat(); }
			@Override public double method_43058() { return random.nextDouble(); }
		};
	}

	void method_43052(long seed);
	int method_43048(int bound);
	float method_43057();
	double method_43058();
}
