/* Stand-in for AdvancedChatCore's SaveableConfig, plain code for the mod's build and tests. */
package io.github.darkkronicle.advancedchatcore.config;

public class SaveableConfig<T> {
	public final T config;
	public final String key;

	private SaveableConfig(String key, T config) {
		this.key = key;
		this.config = config;
	}

	public static <C> SaveableConfig<C> fromConfig(String key, C config) {
		return new SaveableConfig<>(key, config);
	}
}
