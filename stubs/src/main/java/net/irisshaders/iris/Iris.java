/* Stand-in for Iris 1.8.8's Iris main class, plain code for the mod's build and tests. */
package net.irisshaders.iris;

import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.pipeline.PipelineManager;

public class Iris {
	private static final PipelineManager pipelineManager = new PipelineManager();
	private static String currentPackName;

	public static PipelineManager getPipelineManager() {
		return pipelineManager;
	}

	public static boolean isPackInUseQuick() {
		return pipelineManager.getPipelineNullable() instanceof IrisRenderingPipeline;
	}

	public static String getCurrentPackName() {
		return currentPackName;
	}
}
