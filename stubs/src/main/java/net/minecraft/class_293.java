/* Stand-in for Minecraft's VertexFormat (class_293), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.List;

public class class_293 {
	public static class_293.class_9803 method_60833() { return new class_9803(); }

	public List<class_296> method_1357() { return List.of(); }
	public List<String> method_34445() { return List.of(); }
	public int method_1362() { return 0; }
	public int method_60835(class_296 element) { return 0; }
	public int method_60839() { return 0; }

	public enum class_5596 {}

	public static class class_9803 {
		public class_293.class_9803 method_60842(String name, class_296 element) { return this; }
		public class_293.class_9803 method_60841(int padding) { return this; }
		public class_293 method_60840() { return null; }
	}
}
