/* Stand-in for Minecraft's VertexFormat (class_293): named elements, their offsets, vertex size and required mask. */
package net.minecraft;

import com.google.common.collect.ImmutableMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.Arrays;
import java.util.List;

public class class_293 {
	private final List<class_296> field_1602;
	private final List<String> field_52100;
	private final int field_1600;
	private final int field_52101;
	private final int[] field_52102 = new int[32];

	class_293(List<class_296> elements, List<String> names, IntList offsets, int vertexSize) {
		this.field_1602 = elements;
		this.field_52100 = names;
		this.field_1600 = vertexSize;
		this.field_52101 = elements.stream().mapToInt(class_296::method_60843).reduce(0, (a, b) -> a | b);
		Arrays.fill(field_52102, -1);
		for (int i = 0; i < elements.size(); i++) field_52102[elements.get(i).id()] = offsets.getInt(i);
	}

	public static class_293.class_9803 method_60833() { return new class_9803(); }

	public List<class_296> method_1357() { return field_1602; }
	public List<String> method_34445() { return field_52100; }
	public int method_1362() { return field_1600; }
	/** Offset of the element in a vertex, -1 when the format lacks it. */
	public int method_60835(class_296 element) { return field_52102[element.id()]; }
	public boolean method_60836(class_296 element) { return (field_52101 & element.method_60843()) != 0; }
	public int method_60839() { return field_52101; }

	/**
	 * This enum has no constants, unlike the game's DrawMode, which lists modes such as QUADS and
	 * TRIANGLES, so null is the only draw mode value here.
	 */
	public enum class_5596 {}

	public static class class_9803 {
		private final ImmutableMap.Builder<String, class_296> field_52103 = ImmutableMap.builder();
		private final IntList field_52104 = new IntArrayList();
		private int field_52105;

		public class_293.class_9803 method_60842(String name, class_296 element) {
			field_52103.put(name, element);
			field_52104.add(field_52105);
			field_52105 += element.method_60847();
			return this;
		}

		public class_293.class_9803 method_60841(int padding) {
			field_52105 += padding;
			return this;
		}

		public class_293 method_60840() {
			ImmutableMap<String, class_296> elements = field_52103.buildOrThrow();
			return new class_293(elements.values().asList(), elements.keySet().asList(), field_52104, field_52105);
		}
	}
}
