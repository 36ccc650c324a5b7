/* Stand-in for Minecraft's Identifier (class_2960), plain code for the mod's build and tests. */
package net.minecraft;

/**
 * Holds a namespace and path; unlike the game's Identifier, no characters are checked, so nothing
 * is rejected.
 */
public final class class_2960 {
	private final String field_13353;
	private final String field_13355;

	private class_2960(String namespace, String path) {
		this.field_13353 = namespace;
		this.field_13355 = path;
	}

	public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
	public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

	public static class_2960 method_12829(String id) {
		int i = id.indexOf(':');
		return i < 0 ? method_60656(id) : method_60655(id.substring(0, i), id.substring(i + 1));
	}

	public String method_12836() { return field_13353; }
	public String method_12832() { return field_13355; }

	@Override public boolean equals(Object o) { return o instanceof class_2960 id && field_13353.equals(id.field_13353) && field_13355.equals(id.field_13355); }
	@Override public int hashCode() { return 31 * field_13353.hashCode() + field_13355.hashCode(); }
	@Override public String toString() { return field_13353 + ":" + field_13355; }
}
