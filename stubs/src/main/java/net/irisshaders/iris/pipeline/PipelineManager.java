/* Stand-in for Iris's PipelineManager: holds the current pipeline, made by Iris's factory. */
package net.irisshaders.iris.pipeline;

import java.util.function.Supplier;

public class PipelineManager {
	private final Supplier<WorldRenderingPipeline> pipelineFactory;
	private WorldRenderingPipeline pipeline;

	public PipelineManager(Supplier<WorldRenderingPipeline> pipelineFactory) {
		this.pipelineFactory = pipelineFactory;
	}

	/**
	 * One pipeline serves every dimension, where Iris keeps one per dimension.
	 */
	public WorldRenderingPipeline preparePipeline() {
		if (pipeline == null) pipeline = pipelineFactory.get();
		return pipeline;
	}

	public WorldRenderingPipeline getPipelineNullable() {
		return pipeline;
	}

	public void destroyPipeline() {
		pipeline = null;
	}
}
