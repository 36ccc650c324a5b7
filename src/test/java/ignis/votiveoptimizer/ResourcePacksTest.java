/*
 * Checks how resource pack folders of a temporary game folder are opened after a client reload. A
 * folder of at least 300 files is packed into votiveoptimizer/packcache/<name>.zip and read from
 * there, a smaller folder or a failed zip build is read as a folder, and the zip is reused until a
 * file in the folder changes. Other tests cover which packs come out required and where, including
 * the list in config/votiveoptimizer.properties. pack writes numbered files, reload reloads the
 * client on the game folder, and b7 reads back one of them to prove its content.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3258;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_3288;
import net.minecraft.class_3298;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Packs of a game folder as the client's resource reload finds them, with the default settings (minimum 300 files). */
class ResourcePacksTest {
	/**
	 * Every pack of at least eight files has b7.png, so each test can read this one back and
	 * expect "tex 7".
	 */
	private static final class_2960 B7 = class_2960.method_60655("minecraft", "textures/block/b7.png");
	@TempDir
	Path game;

	/** A pack folder of {@code files} files: textures/block/b0.png ... holding "tex 0" .... */
	private Path pack(String name, int files) throws Exception {
		// Returns the texture folder itself, so a test can change a single file later.
		Path dir = Files.createDirectories(game.resolve("resourcepacks").resolve(name).resolve("assets/minecraft/textures/block"));
		for (int i = 0; i < files; i++) Files.writeString(dir.resolve("b" + i + ".png"), "tex " + i);
		return dir;
	}

	private class_310 reload() {
		return ClientRun.reload(game);
	}

	private static class_3298 b7(class_310 client) throws Exception {
		// orElseThrow fails the test if the resource manager cannot find the file; the content
		// check shows the bytes arrive right from whichever source served them.
		class_3298 res = client.field_1745.method_14486(B7).orElseThrow();
		assertEquals("tex 7", new String(res.method_14482().readAllBytes()));
		return res;
	}

	private Path zip() {
		// The cache file is named after the pack folder, so the pack "Big" always caches to
		// Big.zip.
		return game.resolve("votiveoptimizer/packcache/Big.zip");
	}

	@Test
	void packFolderAtTheMinimumIsReadFromTheCachedZip() throws Exception {
		pack("Big", 300);
		class_3298 res = b7(reload());
		// class_3258 marks a zip-backed source and class_3259 a folder-backed one; the source's
		// text also names the cache zip's path.
		assertInstanceOf(class_3258.class, res.method_45304());
		assertTrue(res.method_45304().toString().endsWith("from zip " + zip()), res.method_45304().toString());
	}

	@Test
	void listedPackComesOutRequiredAndStaysEnabled() throws Exception {
		pack("Votive_World", 1);
		pack("Other", 1);
		// Only Other is listed in options.txt; Votive_World still comes out with position (true,
		// TOP, false) and among method_14444, while Other reports false from method_14464.
		Files.writeString(game.resolve("options.txt"), "resourcePacks:[\"file/Other\"]\n");
		var manager = reload().field_1715;
		class_3288 listed = manager.method_14449("file/Votive_World");
		assertEquals(new class_9225(true, class_3288.class_3289.TOP, false), listed.method_56934());
		assertTrue(manager.method_14444().contains(listed));
		assertFalse(manager.method_14449("file/Other").method_14464());
	}

	@Test
	void packFolderBelowTheMinimumOpensAsAFolder() throws Exception {
		// 299 is one below the minimum, so the folder is read directly and no zip is written.
		pack("Big", 299);
		assertInstanceOf(class_3259.class, b7(reload()).method_45304());
		assertFalse(Files.exists(zip()));
	}

	@Test
	void zipIsReusedWhileTheFolderIsUnchangedAndRebuiltWhenAFileChanges() throws Exception {
		Path dir = pack("Big", 300);
		reload();
		FileTime stamp = FileTime.fromMillis(1_000_000L);
		// The zip is backdated to a fixed time; that time surviving the next reload shows the zip
		// was reused rather than rewritten.
		Files.setLastModifiedTime(zip(), stamp);
		b7(reload());
		assertEquals(stamp, Files.getLastModifiedTime(zip()));

		// Same size, new content and time.
		Path file = dir.resolve("b7.png");
		Files.writeString(file, "tex X");
		// The file's time moves 10 s past what the write left, so it differs from the time
		// recorded when the zip was built.
		Files.setLastModifiedTime(file, FileTime.fromMillis(Files.getLastModifiedTime(file).toMillis() + 10_000L));
		class_3298 res = reload().field_1745.method_14486(B7).orElseThrow();
		assertInstanceOf(class_3258.class, res.method_45304());
		assertEquals("tex X", new String(res.method_14482().readAllBytes()));
		// A new zip time together with the new content shows the zip was rebuilt from the changed
		// folder.
		assertNotEquals(stamp, Files.getLastModifiedTime(zip()));
	}

	@Test
	void failureWhileBuildingTheZipFallsBackToTheFolder() throws Exception {
		pack("Big", 300);
		// The zip is written to Big.zip.tmp first; a folder in its place makes the write fail.
		Files.createDirectories(game.resolve("votiveoptimizer/packcache/Big.zip.tmp"));
		assertInstanceOf(class_3259.class, b7(reload()).method_45304());
		// No half-written zip is left under the final name after the failure.
		assertFalse(Files.exists(zip()));
	}

	@Test
	void packAlreadyRequiredKeepsItsPosition() {
		class_9225 position = new class_9225(true, class_3288.class_3289.BOTTOM, true);
		class_3288 profile = class_3288.method_45275(new class_9224("file/Votive_World"), info -> null,
				class_3264.CLIENT_RESOURCES, position);
		// A position that is already required is returned as the very same object, not rebuilt.
		assertSame(position, profile.method_56934());
	}

	@Test
	void settingsFileTurnsTheCacheOffAndListsTrimmedRequiredPacks() throws Exception {
		pack("Big", 300);
		for (String name : new String[] {"Alpha", "Beta", "Votive_World"}) pack(name, 1);
		Files.createDirectories(game.resolve("config"));
		Files.writeString(game.resolve("config/votiveoptimizer.properties"),
				"packZipCache=false\nrequiredPacks= Alpha , ,Beta \n");
		String out = ClientRun.client(game, 1);
		// Alpha and Beta come first and required, while Votive_World, with its own list given
		// here, is neither required nor moved.
		assertTrue(out.contains("[Stand-in] resource packs: [file/Alpha (required), file/Beta (required), file/Big, "
				+ "file/Votive_World]"), out);
		assertTrue(out.contains("file/Big from folder " + game.resolve("resourcepacks/Big") + "="), out);
		// With packZipCache=false not even the votiveoptimizer folder is created.
		assertFalse(Files.exists(game.resolve("votiveoptimizer")));
	}
}
