/* Stand-in for Iris 1.8.8's Iris main class: reads its shader-pack setting, loads the named pack on reload (a new
 * pipeline each time) and registers its glyph serializer with Sodium. */
package net.irisshaders.iris;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializerRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.config.IrisConfig;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.pipeline.PipelineManager;
import net.irisshaders.iris.pipeline.VanillaRenderingPipeline;
import net.irisshaders.iris.pipeline.WorldRenderingPipeline;
import net.irisshaders.iris.vertices.IrisVertexFormats;
import net.irisshaders.iris.vertices.sodium.GlyphExtVertexSerializer;
import net.minecraft.class_290;

public class Iris {
	private static final PipelineManager pipelineManager = new PipelineManager(Iris::createPipeline);
	private static final IrisConfig irisConfig = new IrisConfig(FabricLoader.getInstance().getConfigDir().resolve("iris.properties"));
	private static boolean packLoaded;
	private static String currentPackName;

	static {
		VertexSerializerRegistry.instance().registerSerializer(class_290.field_20888, IrisVertexFormats.GLYPH, new GlyphExtVertexSerializer());
		try {
			irisConfig.initialize();
			reload();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static IrisConfig getIrisConfig() {
		return irisConfig;
	}

	/** Drops the pipeline and loads the pack the setting names; the pipeline made next is a new object. */
	public static void reload() throws IOException {
		pipelineManager.destroyPipeline();
		packLoaded = irisConfig.areShadersEnabled() && irisConfig.getShaderPackName().isPresent();
		currentPackName = packLoaded ? irisConfig.getShaderPackName().get() : "(off)";
		pipelineManager.preparePipeline();
	}

	private static WorldRenderingPipeline createPipeline() {
		return packLoaded ? new IrisRenderingPipeline() : new VanillaRenderingPipeline();
	}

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
