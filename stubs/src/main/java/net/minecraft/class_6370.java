/* Stand-in for Minecraft's AllowedAddressResolver (class_6370), plain code for the mod's build and tests. */
package net.minecraft;

import java.util.Optional;

public class class_6370 {
	/** The resolver the connect screen uses; the game's also follows SRV redirects, a DNS query left out here. */
	public static final class_6370 field_33745 = new class_6370(class_6369.field_33744);
	private final class_6369 field_33746;

	public class_6370(class_6369 addressResolver) { this.field_33746 = addressResolver; }

	/** Calls class_6369.resolve on its field: IpLiteralNoReverseDnsMixin's @At. */
	public Optional<class_6368> method_36907(class_639 address) { return this.field_33746.resolve(address); }
}
