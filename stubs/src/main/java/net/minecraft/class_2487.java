/* Stand-in for Minecraft's NbtCompound (class_2487): only passed along with chunk packets here. */
package net.minecraft;

public class class_2487 {
}
