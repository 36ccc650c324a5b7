/* Stand-in for Iris's OuterWrappedRenderType (a render layer with an extra phase), plain code for the mod's build and tests. */
package net.irisshaders.iris.layer;

import net.minecraft.class_1921;
import net.minecraft.class_4668;

public class OuterWrappedRenderType extends class_1921 {
	private final class_4668 extra;
	private final class_1921 wrapped;

	public OuterWrappedRenderType(String name, class_1921 wrapped, class_4668 extra) {
		super(name, wrapped.method_23031(), wrapped.method_23033(), wrapped.method_22722(), wrapped.method_23037(),
				wrapped.method_60894(), wrapped::method_23516, wrapped::method_23518);
		this.extra = extra;
		this.wrapped = wrapped;
	}

	public class_1921 unwrap() {
		return this.wrapped;
	}
}
