/* Stand-in for Minecraft's AbstractFileResourcePack (class_3255): a pack whose files are listed by path
 * ("assets/<namespace>/<path>"), for the folder and zip packs. */
package net.minecraft;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class class_3255 implements class_3262 {
	private final class_9224 field_49031;

	protected class_3255(class_9224 info) {
		this.field_49031 = info;
	}

	/** Every file of the pack by its path inside the pack. */
	protected abstract Map<String, class_7367<InputStream>> files();

	@Override
	public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
		return files().get(type.method_14413() + "/" + id.method_12836() + "/" + id.method_12832());
	}

	@Override
	public void method_14408(class_3264 type, String namespace, String prefix, class_3262.class_7664 consumer) {
		String start = type.method_14413() + "/" + namespace + "/";
		files().forEach((path, supplier) -> {
			if (path.startsWith(start + prefix + "/")) {
				consumer.accept(class_2960.method_60655(namespace, path.substring(start.length())), supplier);
			}
		});
	}

	@Override
	public Set<String> method_14406(class_3264 type) {
		Set<String> namespaces = new TreeSet<>();
		for (String path : files().keySet()) {
			String[] parts = path.split("/");
			if (parts.length > 2 && parts[0].equals(type.method_14413())) namespaces.add(parts[1]);
		}
		return namespaces;
	}

	@Override
	public String method_14409() { return field_49031.comp_2329(); }
}
