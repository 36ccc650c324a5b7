/*
 * Checks several client jobs of the mod: unbinding a named key binding that sits on the sneak key,
 * a chat-screen button that toggles and saves a chat option, the frame counter, quick-play address
 * resolution, building the block entity type name once, and -D flags that turn jobs off. start()
 * runs the game main once in a child JVM, with options.txt preset, and caches its output for the
 * tests that read startup logs. The other tests drive the shared host client in this JVM.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import fi.dy.masa.malilib.config.options.ConfigBoolean;

import ignis.votiveoptimizer.diag.FrameHeartbeat;

import io.github.darkkronicle.advancedchatcore.chat.AdvancedChatScreen;
import io.github.darkkronicle.advancedchatcore.config.ConfigStorage;
import io.github.darkkronicle.advancedchatcore.gui.IconButton;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4667;
import net.minecraft.class_6368;
import net.minecraft.class_6370;
import net.minecraft.class_639;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientJobsTest {
	private static final String TARGET = "legendarytooltips.key.scrollTooltips";
	@TempDir static Path game;
	private static String start;

	/** The client stand-in started once on a game folder whose options.txt puts the target on the sneak key. */
	private static synchronized String start() throws IOException {
		// Two tests read the startup output. The null check and synchronized keep the child JVM to
		// a single launch.
		if (start == null) {
			// Both the sneak key and the target binding start on left shift, which is the clash
			// the job removes.
			Files.writeString(game.resolve("options.txt"), "key_key.sneak:key.keyboard.left.shift\nkey_" + TARGET + ":key.keyboard.left.shift\n");
			// Quick play to a literal address puts its resolved form in the startup log for
			// aLiteralAddressComesBackWithItsHostNameSet.
			start = ClientRun.java(List.of("net.minecraft.client.main.Main", "--gameDir", game.toString(), "--ticks", "1",
					"--quickPlayMultiplayer", "127.0.0.1:25565"));
		}
		return start;
	}

	@Test
	void aTargetOnTheSneakKeyIsUnboundAndSavedAtStart() throws IOException {
		assertTrue(start().contains("бинд '" + TARGET + "' сидел на клавише приседа (key.keyboard.left.shift) — снят."), start());
		// The unbound key must also reach options.txt on disk, not just the in-memory binding.
		assertTrue(Files.readString(game.resolve("options.txt")).contains("key_" + TARGET + ":key.keyboard.unknown"));
	}

	@Test
	void anOptionsScreenClosingChecksAgainAndLeavesOtherBindings() throws IOException {
		class_310 client = ClientRun.host();
		Path file = FabricLoader.getInstance().getGameDir().resolve("options.txt");
		// Opening then closing an options screen triggers the check. Another binding on left shift
		// must stay where it is.
		closeOptionsScreen(client, file, "left.shift", "left.shift");
		assertEquals("key.keyboard.unknown", bound(client, TARGET));
		assertTrue(Files.readString(file).contains("key_" + TARGET + ":key.keyboard.unknown"));
		assertEquals("key.keyboard.left.shift", bound(client, "othermod.key.zoom"));
		// The target on g no longer clashes and is left alone. With sneak unbound, a target on
		// left shift is kept too.
		closeOptionsScreen(client, file, "left.shift", "g");
		assertEquals("key.keyboard.g", bound(client, TARGET));
		closeOptionsScreen(client, file, "unknown", "left.shift");
		assertEquals("key.keyboard.left.shift", bound(client, TARGET));
	}

	private static void closeOptionsScreen(class_310 client, Path file, String sneak, String target) throws IOException {
		Files.writeString(file, "key_key.sneak:key.keyboard." + sneak + "\nkey_" + TARGET + ":key.keyboard." + target
				+ "\nkey_othermod.key.zoom:key.keyboard.left.shift\n");
		client.field_1690.method_1636();
		client.method_1507(new class_4667());
		client.method_1507(null);
	}

	private static String bound(class_310 client, String id) {
		// Returns the bound key's name for a binding id. orElseThrow fails the test if the binding
		// doesn't exist.
		return Arrays.stream(client.field_1690.field_1839).filter(k -> k.method_1431().equals(id)).findFirst().orElseThrow().method_1428();
	}

	@Test
	void theChatScreenGetsTheButtonAndAClickFlipsAndSavesTheOption() throws IOException {
		ConfigBoolean option = (ConfigBoolean) ConfigStorage.ChatScreen.PERSISTENT_TEXT.config;
		// The prior value is read first so the test holds whatever state the saved config was in.
		boolean was = option.getBooleanValue();
		AdvancedChatScreen screen = new AdvancedChatScreen();
		ClientRun.host().method_1507(screen);
		ClientRun.host().method_1507(null);
		// The button is read after the screen has been opened and closed, which is when it gets
		// added.
		IconButton button = (IconButton) screen.getRightSideButtons().get("settings").get(0);
		assertEquals(icon(was), button.getIcon());
		assertTrue(button.onMouseClicked(1, 1, 0));
		assertEquals(!was, option.getBooleanValue());
		assertEquals(icon(!was), button.getIcon());
		Path saved = FabricLoader.getInstance().getConfigDir().resolve("advancedchat/advancedchatcore.json");
		assertTrue(Files.readString(saved).contains("\"persistentText\":" + !was), Files.readString(saved));
		// The icon's path part must name a real texture in the mod's resources.
		assertNotNull(getClass().getResource("/assets/votiveoptimizer/" + icon(!was).method_12832()));
	}

	private static class_2960 icon(boolean on) {
		return class_2960.method_60655("votiveoptimizer", "textures/gui/draft_" + (on ? "on" : "off") + ".png");
	}

	@Test
	void theFrameCountFollowsTheFramesRendered() {
		long before = FrameHeartbeat.frames();
		// Each call renders one frame, so three calls must raise the counter by exactly 3.
		for (int i = 0; i < 3; i++) ClientRun.host().method_1523(false);
		assertEquals(before + 3, FrameHeartbeat.frames());
	}

	@Test
	void aLiteralAddressComesBackWithItsHostNameSet() throws IOException {
		assertTrue(start().contains("[Stand-in] quick play 127.0.0.1:25565 resolved to 127.0.0.1/127.0.0.1:25565"), start());
	}

	@Test
	void otherHostNamesAreLeftAsResolved() throws IOException {
		class_6368 given = class_6368.method_36899(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 25565));
		// A name that isn't a literal must come back as the very object the resolver gave.
		assertSame(given, new class_6370(a -> Optional.of(given)).method_36907(class_639.method_2950("play.example")).get());
		InetSocketAddress v6 = class_6370.field_33745.method_36907(class_639.method_2950("[::1]:25565")).get().method_36902();
		// Nothing before the slash means no host name was attached to the IPv6 literal.
		assertEquals("/0:0:0:0:0:0:0:1", v6.getAddress().toString());
	}

	@Test
	void theBlockEntityTypeNameIsBuiltOnce() {
		class_2591<?> type = new class_2591<>();
		String name = type.toString();
		// The same String instance twice shows the name was built once and kept.
		assertSame(name, type.toString());
		assertTrue(name.startsWith("net.minecraft.class_2591@"), name);
	}

	@Test
	void flagsTurnTheirJobsOff() {
		// All three flags are off here. Because the skip is off, two ticks give 4 * 667 lookups
		// but no particles: every chunk is particle-free. The name is rebuilt per call, and the
		// address prints with no host name.
		String out = ClientRun.java(List.of("-Dvotiveoptimizer.fastIpJoin=false", "-Dvotiveoptimizer.ambientBiomeSkip=false",
				"-Dvotiveoptimizer.beTypeNameMemo=false", AmbientBiomeTest.class.getName(), "2"));
		assertTrue(out.contains("lookups " + 4 * 667 + " particles 0"), out);
		assertTrue(out.contains("type name built once: false"), out);
		assertTrue(out.contains("ip /127.0.0.1:25565"), out);
	}
}
