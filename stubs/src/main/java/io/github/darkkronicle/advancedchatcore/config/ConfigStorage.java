/* Stand-in for AdvancedChatCore's ConfigStorage, plain code for the mod's build and tests. */
package io.github.darkkronicle.advancedchatcore.config;

import fi.dy.masa.malilib.config.options.ConfigBoolean;

public class ConfigStorage {
	public static class ChatScreen {
		public static final SaveableConfig<ConfigBoolean> PERSISTENT_TEXT = SaveableConfig.fromConfig("persistentText",
				new ConfigBoolean("persistentText", false, "persistentText"));
	}

	/** The real one writes the options to config/advancedchat; nothing here. */
	public static void saveFromFile() {
	}
}
