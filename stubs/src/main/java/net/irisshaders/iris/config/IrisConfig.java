/* Stand-in for Iris's IrisConfig: the shader-pack setting of config/iris.properties (shaderPack, enableShaders). */
package net.irisshaders.iris.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Properties;

public class IrisConfig {
	private final Path propertiesPath;
	private String shaderPackName;
	private boolean enableShaders = true;

	public IrisConfig(Path propertiesPath) {
		this.propertiesPath = propertiesPath;
	}

	public void initialize() throws IOException {
		// A missing file keeps the defaults and writes nothing, unlike Iris, which saves a new
		// file here.
		if (!Files.exists(propertiesPath)) return;
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(propertiesPath)) {
			properties.load(reader);
		}
		String name = properties.getProperty("shaderPack", "").trim();
		shaderPackName = name.isEmpty() ? null : name;
		enableShaders = !"false".equals(properties.getProperty("enableShaders"));
	}

	public Optional<String> getShaderPackName() {
		return Optional.ofNullable(shaderPackName);
	}

	public void setShaderPackName(String name) {
		shaderPackName = name == null || name.isEmpty() ? null : name;
	}

	public boolean areShadersEnabled() {
		return enableShaders;
	}

	public void setShadersEnabled(boolean enabled) {
		enableShaders = enabled;
	}
}
