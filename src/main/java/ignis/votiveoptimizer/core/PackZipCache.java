/*
 * Builds and reuses an uncompressed zip copy of a pack directory under the game directory's
 * votiveoptimizer/packcache folder. zipFor fingerprints the directory from each file's relative
 * path, size and modification time: it sorts these lines, hashes them with CRC32 and appends the
 * file count. If the stored digest matches, it returns the existing zip. If not, rebuild writes a
 * new zip and the digest is saved after it. A disabled setting, too few files or any exception
 * returns null.
 */
package ignis.votiveoptimizer.core;

import ignis.votiveoptimizer.VotiveOptimizerClient;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class PackZipCache {
	private PackZipCache() {}

	public static Path zipFor(Path packDir) {
		if (!AtlasFixConfig.PACK_ZIP_CACHE) return null;
		try {
			List<String> lines = new ArrayList<>();
			int files = scan(packDir, lines);
			// With a configured minimum of 500, a pack of 120 files returns null and is never
			// cached.
			if (files < AtlasFixConfig.PACK_ZIP_CACHE_MIN_FILES) return null;
			// Sorting makes the digest independent of the order in which the file walk visits
			// entries.
			lines.sort(Comparator.naturalOrder());
			java.util.zip.CRC32 crc = new java.util.zip.CRC32();
			for (String l : lines) crc.update(l.getBytes(StandardCharsets.UTF_8));
			// Digest form is hex CRC, a dash, then the file count, for example 1a2b3c4d-120; only
			// path, size and modification time feed it.
			String digest = Long.toHexString(crc.getValue()) + "-" + files;

			Path cacheDir = FabricLoader.getInstance().getGameDir().resolve("votiveoptimizer").resolve("packcache");
			Files.createDirectories(cacheDir);
			String name = packDir.getFileName().toString();
			Path zip = cacheDir.resolve(name + ".zip");
			Path digestFile = cacheDir.resolve(name + ".digest");

			// Reuse needs both files present and an exact match after trimming whitespace from the
			// stored digest.
			if (Files.isRegularFile(zip) && Files.isRegularFile(digestFile)
					&& digest.equals(Files.readString(digestFile).trim())) {
				return zip;
			}

			long t0 = System.nanoTime();
			rebuild(packDir, zip);
			// Written only after rebuild succeeds, so if rebuild throws, the old digest stays,
			// mismatches, and the next call rebuilds again.
			Files.writeString(digestFile, digest);
			VotiveOptimizerClient.LOGGER.info("[VotiveOptimizer] zip-кэш пака '{}' пересобран за {} мс ({} файлов)",
					name, (System.nanoTime() - t0) / 1_000_000L, files);
			return zip;
		} catch (Exception e) {
			VotiveOptimizerClient.LOGGER.warn("[VotiveOptimizer] zip-кэш для {} не удался: {}", packDir, e.toString());
			return null;
		}
	}

	private static int scan(Path root, List<String> out) throws IOException {
		// A one-element array lets the anonymous visitor increment a counter that the method
		// returns.
		int[] count = {0};
		Files.walkFileTree(root, new SimpleFileVisitor<>() {
			@Override public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
				// Line format is relative path|size|modified millis; directories themselves add no
				// line.
				out.add(root.relativize(file) + "|" + attrs.size() + "|" + attrs.lastModifiedTime().toMillis());
				count[0]++;
				return FileVisitResult.CONTINUE;
			}
		});
		return count[0];
	}

	private static void rebuild(Path packDir, Path zip) throws IOException {
		// The zip is written to a .tmp sibling and moved over the target at the end, so a failed
		// write leaves any earlier zip in place.
		Path tmp = zip.resolveSibling(zip.getFileName() + ".tmp");
		try (java.io.OutputStream fos = Files.newOutputStream(tmp);
				java.util.zip.ZipOutputStream zos = new java.util.zip.ZipOutputStream(fos)) {
			// STORED entries need size, compressed size and CRC set before putNextEntry, so each
			// file is read fully and checksummed first.
			zos.setMethod(java.util.zip.ZipOutputStream.STORED);
			Files.walkFileTree(packDir, new SimpleFileVisitor<>() {
				@Override public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
					byte[] data = Files.readAllBytes(file);
					// Backslashes become forward slashes so entry names use zip path separators on
					// Windows too.
					java.util.zip.ZipEntry e = new java.util.zip.ZipEntry(packDir.relativize(file).toString().replace('\\', '/'));
					e.setMethod(java.util.zip.ZipEntry.STORED);
					e.setSize(data.length);
					e.setCompressedSize(data.length);
					java.util.zip.CRC32 c = new java.util.zip.CRC32();
					c.update(data);
					e.setCrc(c.getValue());
					zos.putNextEntry(e);
					zos.write(data);
					zos.closeEntry();
					return FileVisitResult.CONTINUE;
				}
			});
		}
		Files.move(tmp, zip, StandardCopyOption.REPLACE_EXISTING);
	}
}
