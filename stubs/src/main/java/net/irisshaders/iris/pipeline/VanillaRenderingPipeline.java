/* Stand-in for Iris's VanillaRenderingPipeline (the pipeline with no shader pack), plain code for the mod's build and tests. */
package net.irisshaders.iris.pipeline;

public class VanillaRenderingPipeline implements WorldRenderingPipeline {
}
