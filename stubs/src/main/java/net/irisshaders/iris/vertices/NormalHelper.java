/* Stand-in for Iris's NormalHelper, plain code for the mod's build and tests. */
package net.irisshaders.iris.vertices;

import net.irisshaders.iris.vertices.views.QuadView;

import org.joml.Vector3f;

public abstract class NormalHelper {
	/** Normal of the quad's plane, from the cross product of its diagonals. */
	public static void computeFaceNormal(Vector3f saveTo, QuadView q) {
		float ax = q.x(2) - q.x(0), ay = q.y(2) - q.y(0), az = q.z(2) - q.z(0);
		float bx = q.x(3) - q.x(1), by = q.y(3) - q.y(1), bz = q.z(3) - q.z(1);
		saveTo.set(ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx);
		if (saveTo.lengthSquared() > 0) saveTo.normalize();
	}
}
