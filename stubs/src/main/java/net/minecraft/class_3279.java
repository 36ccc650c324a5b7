/* Stand-in for Minecraft's FileResourcePackProvider (class_3279): the packs of the resourcepacks/ folder, each folder
 * and zip opened through PackOpenerImpl and given a profile with ResourcePackProfile.create. */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class class_3279 implements class_3285 {
	private static final class_9225 field_49034 = new class_9225(false, class_3288.class_3289.TOP, false);
	private final Path field_14218;
	private final class_3264 field_40045;

	public class_3279(Path packsDir, class_3264 type) {
		this.field_14218 = packsDir;
		this.field_40045 = type;
	}

	@Override
	public void method_14453(Consumer<class_3288> profileAdder) {
		if (!Files.isDirectory(field_14218)) return;
		class_8620 opener = new class_8620();
		try (Stream<Path> list = Files.list(field_14218)) {
			list.sorted().forEach(path -> {
				class_3288.class_7680 factory = opener.method_52441(path);
				if (factory != null) {
					class_9224 info = new class_9224("file/" + path.getFileName());
					profileAdder.accept(class_3288.method_45275(info, factory, field_40045, field_49034));
				}
			});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** PackOpenerImpl: a folder opens as a folder pack, a zip as a zip pack. */
	public static class class_8620 {
		/** open: null for anything that is not a pack. */
		public class_3288.class_7680 method_52441(Path path) {
			if (Files.isDirectory(path)) return method_52438(path);
			return path.toString().endsWith(".zip") ? method_52439(path) : null;
		}

		/** openDirectory */
		public class_3288.class_7680 method_52438(Path path) { return new class_3259.class_8619(path); }

		/** openZip */
		public class_3288.class_7680 method_52439(Path path) { return new class_3258.class_8615(path); }
	}
}
