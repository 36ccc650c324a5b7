/* Stand-in for Minecraft's WorldView (class_4538), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_4538 extends class_1920 {
	default class_6880<class_1959> method_23753(class_2338 pos) { return null; }
}
