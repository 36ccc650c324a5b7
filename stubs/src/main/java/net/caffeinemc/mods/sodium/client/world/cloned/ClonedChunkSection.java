/* Stand-in for Sodium's ClonedChunkSection, plain code for the mod's build and tests. */
package net.caffeinemc.mods.sodium.client.world.cloned;

public class ClonedChunkSection {
	private long lastUsedTimestamp = Long.MAX_VALUE;

	public long getLastUsedTimestamp() {
		return this.lastUsedTimestamp;
	}

	public void setLastUsedTimestamp(long timestamp) {
		this.lastUsedTimestamp = timestamp;
	}
}
