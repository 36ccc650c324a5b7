/* Stand-in for Minecraft's ClientConfigurationNetworkHandler (class_8674), plain code for the mod's build and tests. */
package net.minecraft;

public class class_8674 {
	public void method_52794(class_8733 packet) {}
}
