/* Stand-in for Fabric Loader's mod Version. */
package net.fabricmc.loader.api;

public interface Version {
	String getFriendlyString();
}
