/* Stand-in for Minecraft's Resource (class_3298), plain code for the mod's build and tests. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
	public InputStream method_14482() throws IOException { return null; }
}
