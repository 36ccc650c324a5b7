/* Stand-in for Minecraft's ResourcePackProfile (class_3288): a pack's id, how to open it and its position. */
package net.minecraft;

public class class_3288 {
	private final class_9224 field_49037;
	private final class_7680 field_14273;
	private final class_9225 field_49039;

	public class_3288(class_9224 info, class_7680 packFactory, class_9225 position) {
		this.field_49037 = info;
		this.field_14273 = packFactory;
		this.field_49039 = position;
	}

	/** create: the profile of a pack found by a provider. */
	public static class_3288 method_45275(class_9224 info, class_3288.class_7680 packFactory, class_3264 type, class_9225 position) {
		return new class_3288(info, packFactory, position);
	}

	public String method_14463() { return field_49037.comp_2329(); }

	public class_3262 method_14458() { return field_14273.method_52424(field_49037); }

	public boolean method_14464() { return field_49039.comp_2333(); }

	/** getPosition */
	public class_9225 method_56934() { return field_49039; }

	/** PackFactory: opens the pack. */
	public interface class_7680 {
		class_3262 method_52424(class_9224 info);
	}

	/** InsertionPosition */
	public enum class_3289 { TOP, BOTTOM }
}
