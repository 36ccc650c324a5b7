/* Stand-in for Minecraft's ResourcePackInfo (class_9224), plain code for the mod's build and tests. */
package net.minecraft;

public record class_9224(String comp_2329) {
}
