/* Stand-in for Minecraft's Entity (class_1297), plain code for the mod's build and tests. */
package net.minecraft;

public abstract class class_1297 {
	public double method_5707(class_243 vector) { return 0; }
}
