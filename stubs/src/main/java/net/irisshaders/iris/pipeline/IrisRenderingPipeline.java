/* Stand-in for Iris 1.8.8's IrisRenderingPipeline (shader pack pipeline), plain code for the mod's build and tests. */
package net.irisshaders.iris.pipeline;

public class IrisRenderingPipeline implements WorldRenderingPipeline {
	private boolean isMainBound = true;
}
