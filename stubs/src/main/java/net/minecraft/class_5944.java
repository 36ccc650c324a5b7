/* Stand-in for Minecraft's ShaderProgram (class_5944), plain code for the mod's build and tests. */
package net.minecraft;

import java.io.IOException;

public class class_5944 {
	public class_5944(class_5912 factory, String name, class_293 format) throws IOException {}
}
