/* Stand-in for Fabric Loader's ModContainer and its metadata: a mod id and a version string. */
package net.fabricmc.loader.api;

public record ModContainer(String id, String version) {
	public interface ModMetadata {
		String getId();

		Version getVersion();
	}

	public ModMetadata getMetadata() {
		return new ModMetadata() {
			public String getId() {
				return id;
			}

			public Version getVersion() {
				return () -> version;
			}
		};
	}
}
