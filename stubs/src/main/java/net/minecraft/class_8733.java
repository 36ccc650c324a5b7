/* Stand-in for Minecraft's ReadyS2CPacket (class_8733), plain code for the mod's build and tests. */
package net.minecraft;

public class class_8733 {
}
