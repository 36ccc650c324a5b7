/* Stand-in for bendylib's BendableCuboid: a model cuboid that bends around its pivot; applyBend keeps the bend and
 * builds the matrix for the cuboid's children from it, in plain code. */
package io.github.kosmx.bendylib.impl;

import org.joml.Matrix4f;

public class BendableCuboid {
	protected final float fixX, fixY, fixZ;
	private float bend, bendAxis;

	public BendableCuboid(float fixX, float fixY, float fixZ) {
		this.fixX = fixX;
		this.fixY = fixY;
		this.fixZ = fixZ;
		this.applyBend(0, 0);
	}

	/** Bends by bendValue radians around the horizontal axis turned by bendAxis, through the pivot. */
	public Matrix4f applyBend(float bendAxis, float bendValue) {
		this.bend = bendValue;
		this.bendAxis = bendAxis;
		float x = getBendX(), y = getBendY(), z = getBendZ();
		return new Matrix4f().translate(x, y, z)
				.rotate(bendValue, (float) Math.cos(bendAxis), 0, (float) Math.sin(bendAxis))
				.translate(-x, -y, -z);
	}

	public float getBendX() { return fixX; }

	public float getBendY() { return fixY; }

	public float getBendZ() { return fixZ; }
}
