/* Stand-in for Minecraft's ZipResourcePack (class_3258): a pack read from a zip file. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Opens the zip once at construction and lists every file entry; each supplier reads from that
 * open file until close.
 */
public class class_3258 extends class_3255 {
	private final ZipFile zip;
	private final Map<String, class_7367<InputStream>> files = new TreeMap<>();

	public class_3258(class_9224 info, Path file) {
		super(info);
		try {
			zip = new ZipFile(file.toFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
			if (!entry.isDirectory()) files.put(entry.getName(), () -> zip.getInputStream(entry));
		}
	}

	@Override
	protected Map<String, class_7367<InputStream>> files() { return files; }

	@Override
	public String toString() { return method_14409() + " from zip " + zip.getName(); }

	@Override
	public void close() {
		try {
			zip.close();
		} catch (IOException ignored) {
		}
	}

	/** ZipBackedFactory */
	public static class class_8615 implements class_3288.class_7680 {
		private final java.io.File field_45040;

		public class_8615(Path zipFile) {
			this.field_45040 = zipFile.toFile();
		}

		@Override
		public class_3262 method_52424(class_9224 info) { return new class_3258(info, field_45040.toPath()); }
	}
}
