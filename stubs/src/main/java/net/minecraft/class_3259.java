/* Stand-in for Minecraft's DirectoryResourcePack (class_3259): a pack read from a folder. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * Walks the folder once at construction, keying each file by its slash-separated relative path;
 * files added later are not seen.
 */
public class class_3259 extends class_3255 {
	private final Path field_40001;
	private final Map<String, class_7367<InputStream>> files = new TreeMap<>();

	public class_3259(class_9224 info, Path root) {
		super(info);
		this.field_40001 = root;
		try (Stream<Path> walk = Files.walk(root)) {
			walk.filter(Files::isRegularFile).forEach(file ->
					files.put(root.relativize(file).toString().replace('\\', '/'), () -> Files.newInputStream(file)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected Map<String, class_7367<InputStream>> files() { return files; }

	@Override
	public String toString() { return method_14409() + " from folder " + field_40001; }

	/** DirectoryBackedFactory */
	public static class class_8619 implements class_3288.class_7680 {
		private final Path root;

		public class_8619(Path root) {
			this.root = root;
		}

		@Override
		public class_3262 method_52424(class_9224 info) { return new class_3259(info, root); }
	}
}
