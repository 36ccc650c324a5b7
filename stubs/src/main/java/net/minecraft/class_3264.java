/* Stand-in for Minecraft's ResourceType (class_3264): client resources live under assets/. */
package net.minecraft;

public enum class_3264 {
	CLIENT_RESOURCES("assets");

	private final String field_14189;

	class_3264(String directory) {
		this.field_14189 = directory;
	}

	public String method_14413() { return field_14189; }
}
