/* Stand-in for Minecraft's TextureStitcherCannotFitException (class_1054), thrown by the stitcher stand-in. */
package net.minecraft;

import java.util.Collection;

public class class_1054 extends RuntimeException {
	private final Collection<class_1055.class_7769> field_20311;

	public class_1054(class_1055.class_7769 sprite, Collection<class_1055.class_7769> sprites) {
		super(sprite.method_45816() + " (" + sprite.method_45807() + "x" + sprite.method_45815() + ") does not fit, " + sprites.size() + " sprites");
		this.field_20311 = sprites;
	}
}
