/* Stand-in for Iris's ExtendedShader (a shader pack program), plain code for the mod's build and tests. */
package net.irisshaders.iris.pipeline.programs;

import java.io.IOException;

import net.minecraft.class_293;
import net.minecraft.class_5912;
import net.minecraft.class_5944;

public class ExtendedShader extends class_5944 {
	public ExtendedShader(class_5912 resourceFactory, String name, class_293 format) throws IOException {
		super(resourceFactory, name, format);
	}
}
