/* Stand-in for Minecraft's BlockEntityRenderer (class_827), plain code for the mod's build and tests. */
package net.minecraft;

public interface class_827<T extends class_2586> {
	default boolean method_33892(T blockEntity, class_243 pos) { return false; }
	default int method_33893() { return 64; }
}
