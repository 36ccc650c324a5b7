/* Stand-in for Minecraft's GameOptions (class_315): the key bindings, loaded from and written to options.txt of the game folder. */
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_315 {
	public final class_304 field_1832 = new class_304("key.sneak", "key.keyboard.left.shift");
	public class_304[] field_1839 = {new class_304("key.forward", "key.keyboard.w"), new class_304("key.back", "key.keyboard.s"),
			new class_304("key.jump", "key.keyboard.space"), field_1832, new class_304("key.chat", "key.keyboard.t")};
	private final File field_1897;

	public class_315(class_310 client, File optionsFile) {
		this.field_1897 = new File(optionsFile, "options.txt");
		method_1636();
	}

	/** load: each key_<binding>:<key> line binds that binding; another mod's binding is made as that mod registers it. */
	public void method_1636() {
		for (String line : lines()) {
			int colon = line.indexOf(':');
			if (!line.startsWith("key_") || colon < 0) continue;
			String id = line.substring(4, colon);
			class_304 binding = Arrays.stream(field_1839).filter(k -> k.method_1431().equals(id)).findFirst().orElse(null);
			if (binding == null) {
				binding = new class_304(id, "key.keyboard.unknown");
				field_1839 = Arrays.copyOf(field_1839, field_1839.length + 1);
				field_1839[field_1839.length - 1] = binding;
			}
			binding.method_1422(class_3675.method_15981(line.substring(colon + 1)));
		}
	}

	/** write: the file's other lines stay; every binding is written as key_<binding>:<key>. */
	public void method_1640() {
		List<String> out = new ArrayList<>(lines().stream().filter(l -> !l.startsWith("key_")).toList());
		for (class_304 k : field_1839) out.add("key_" + k.method_1431() + ":" + k.method_1428());
		try {
			Files.write(field_1897.toPath(), out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private List<String> lines() {
		try {
			return field_1897.isFile() ? Files.readAllLines(field_1897.toPath()) : List.of();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
