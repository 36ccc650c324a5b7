/* Stand-in for Iris's WorldRenderingPipeline, plain code for the mod's build and tests. */
package net.irisshaders.iris.pipeline;

public interface WorldRenderingPipeline {
}
