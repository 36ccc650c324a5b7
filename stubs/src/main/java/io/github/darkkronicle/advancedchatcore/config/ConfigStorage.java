/* Stand-in for AdvancedChatCore's ConfigStorage: its chat screen option, saved to config/advancedchat/advancedchatcore.json. */
package io.github.darkkronicle.advancedchatcore.config;

import com.google.gson.JsonObject;

import fi.dy.masa.malilib.config.options.ConfigBoolean;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigStorage {
	public static class ChatScreen {
		public static final SaveableConfig<ConfigBoolean> PERSISTENT_TEXT = SaveableConfig.fromConfig("persistentText",
				new ConfigBoolean("persistentText", false, "persistentText"));
	}

	/** Writes the options (here the one the mod uses) under their section, as the real one does. */
	public static void saveFromFile() {
		JsonObject chatScreen = new JsonObject();
		chatScreen.addProperty(ChatScreen.PERSISTENT_TEXT.key, ChatScreen.PERSISTENT_TEXT.config.getBooleanValue());
		JsonObject root = new JsonObject();
		root.add("chatscreen", chatScreen);
		root.addProperty("config_version", 1);
		Path file = FabricLoader.getInstance().getConfigDir().resolve("advancedchat/advancedchatcore.json");
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, root.toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
