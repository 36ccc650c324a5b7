/* Stand-in for Minecraft's AddressResolver (class_6369): the default one looks the host up as the game's does (a literal needs no network). */
package net.minecraft;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Optional;

public interface class_6369 {
	class_6369 field_33744 = address -> {
		try {
			return Optional.of(class_6368.method_36899(new InetSocketAddress(InetAddress.getByName(address.method_2952()), address.method_2954())));
		} catch (UnknownHostException e) {
			return Optional.empty();
		}
	};

	Optional<class_6368> resolve(class_639 address);
}
