/* Stand-in for bendylib's BendableCuboid, plain code for the mod's build and tests. */
package io.github.kosmx.bendylib.impl;

import org.joml.Matrix4f;

public class BendableCuboid {
	private float bend, bendAxis;

	/** The real one bends the cuboid's vertices and returns the matrix for its children. */
	public Matrix4f applyBend(float bendAxis, float bendValue) {
		this.bend = bendValue;
		this.bendAxis = bendAxis;
		return new Matrix4f();
	}
}
