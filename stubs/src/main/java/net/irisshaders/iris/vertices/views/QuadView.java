/* Stand-in for Iris's QuadView, plain code for the mod's build and tests. */
package net.irisshaders.iris.vertices.views;

public interface QuadView {
	float x(int index);

	float y(int index);

	float z(int index);
}
