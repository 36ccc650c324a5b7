/* Stand-in for Minecraft's ServerAddress (class_639): a host and a port, parsed as the game parses a server address. */
package net.minecraft;

import com.google.common.net.HostAndPort;

public final class class_639 {
	private final HostAndPort field_33417;

	public class_639(String host, int port) { this.field_33417 = HostAndPort.fromParts(host, port); }

	/** parse: host[:port], the port 25565 when left out. */
	public static class_639 method_2950(String address) {
		HostAndPort parsed = HostAndPort.fromString(address).withDefaultPort(25565);
		return new class_639(parsed.getHost(), parsed.getPort());
	}

	public String method_2952() { return field_33417.getHost(); }
	public int method_2954() { return field_33417.getPort(); }
}
