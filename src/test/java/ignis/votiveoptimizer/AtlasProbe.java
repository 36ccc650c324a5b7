package ignis.votiveoptimizer;

import java.nio.file.Path;
import java.util.Map;

import com.mojang.blaze3d.platform.GlStateManager;

import ignis.votiveoptimizer.core.AtlasPageManager;
import ignis.votiveoptimizer.core.BlockAtlasIds;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1044;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4724;

/**
 * Starts the client stand-in on a game folder (args: folder, sprite id), reloads the block atlas as a resource reload
 * does and prints where the sprite sits, then each page's allocated size after the upload, after the sprite's page
 * is touched, and after 900 and 1000 idle client ticks.
 */
public final class AtlasProbe {
	public static void main(String[] args) {
		class_310 client = start(args[0]);
		class_4724.class_7774 blocks = blockAtlas(client);
		class_1058 sprite = blocks.method_45869(class_2960.method_12829(args[1]));
		System.out.println("sprite " + sprite.method_45852() + " " + sprite.method_35806() + "," + sprite.method_35807());
		blocks.method_45871();
		pages(client, "uploaded");
		AtlasPageManager.get().touchEnsure(sprite.method_45852());
		pages(client, "touched");
		for (int tick = 1; tick <= 1000; tick++) {
			client.method_1574();
			if (tick == 900 || tick == 1000) pages(client, "after " + tick);
		}
	}

	/** Starts the client stand-in on a game folder and reloads its resources. */
	static class_310 start(String gameDir) {
		FabricLoader.getInstance().setGameDir(Path.of(gameDir));
		class_310 client = new class_310();
		client.method_1521().join();
		return client;
	}

	/** The block atlas's sprites as the model baker takes them: the atlas reloaded once more. */
	static class_4724.class_7774 blockAtlas(class_310 client) {
		return new class_4724(Map.of(class_1059.field_5275, class_2960.method_60656("blocks")), client.method_1531())
				.method_45862(client.field_1745, 4, Runnable::run).get(class_1059.field_5275).join();
	}

	static void pages(class_310 client, String when) {
		StringBuilder line = new StringBuilder(when + ":");
		class_1044 page;
		for (int i = 1; (page = client.method_1531().method_34590(BlockAtlasIds.page(i), null)) != null; i++) {
			GlStateManager._bindTexture(page.method_4624());
			line.append(" page").append(i).append('=').append(GlStateManager._getTexLevelParameter(3553, 0, 0x1000))
					.append('x').append(GlStateManager._getTexLevelParameter(3553, 0, 0x1001));
		}
		System.out.println(line);
	}
}
