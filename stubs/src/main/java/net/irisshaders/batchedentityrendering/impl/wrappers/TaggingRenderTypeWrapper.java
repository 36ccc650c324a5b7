/* Stand-in for Iris's TaggingRenderTypeWrapper (a render layer tagged for batching), plain code for the mod's build and tests. */
package net.irisshaders.batchedentityrendering.impl.wrappers;

import net.minecraft.class_1921;

public class TaggingRenderTypeWrapper extends class_1921 {
	private final int tag;
	private final class_1921 wrapped;

	public TaggingRenderTypeWrapper(String name, class_1921 wrapped, int tag) {
		super(name, wrapped.method_23031(), wrapped.method_23033(), wrapped.method_22722(), wrapped.method_23037(),
				wrapped.method_60894(), wrapped::method_23516, wrapped::method_23518);
		this.tag = tag;
		this.wrapped = wrapped;
	}

	public class_1921 unwrap() {
		return this.wrapped;
	}
}
