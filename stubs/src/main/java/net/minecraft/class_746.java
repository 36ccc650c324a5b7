/* Stand-in for Minecraft's ClientPlayerEntity (class_746): the player the client ticks the world around. */
package net.minecraft;

public class class_746 extends class_742 {
}
