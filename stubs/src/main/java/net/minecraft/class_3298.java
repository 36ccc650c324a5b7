/* Stand-in for Minecraft's Resource (class_3298): one pack's copy of a file. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_3298 {
	private final class_3262 field_40054;
	private final class_7367<InputStream> field_38685;

	public class_3298(class_3262 pack, class_7367<InputStream> inputSupplier) {
		this.field_40054 = pack;
		this.field_38685 = inputSupplier;
	}

	public InputStream method_14482() throws IOException { return field_38685.get(); }

	public String method_14480() { return field_40054.method_14409(); }

	/** getPack */
	public class_3262 method_45304() { return field_40054; }
}
