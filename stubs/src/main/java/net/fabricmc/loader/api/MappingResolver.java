/* Stand-in for Fabric Loader's MappingResolver: the runtime namespace is intermediary, so names map to themselves. */
package net.fabricmc.loader.api;

public interface MappingResolver {
	default String getCurrentRuntimeNamespace() {
		return "intermediary";
	}

	default String mapClassName(String namespace, String className) {
		return className;
	}

	default String mapMethodName(String namespace, String owner, String name, String descriptor) {
		return name;
	}

	default String mapFieldName(String namespace, String owner, String name, String descriptor) {
		return name;
	}
}
