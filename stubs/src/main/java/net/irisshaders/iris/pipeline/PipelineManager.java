/* Stand-in for Iris's PipelineManager, plain code for the mod's build and tests. */
package net.irisshaders.iris.pipeline;

public class PipelineManager {
	private WorldRenderingPipeline pipeline;

	public WorldRenderingPipeline getPipelineNullable() {
		return pipeline;
	}
}
