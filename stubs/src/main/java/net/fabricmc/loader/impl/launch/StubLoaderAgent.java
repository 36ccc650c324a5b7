/*
 * Stand-in for Fabric Loader's launcher, as a Java agent: it reads every fabric.mod.json on the class path and the
 * host mod list, hands the mods' mixin configs to Mixin, goes to the DEFAULT phase, starts MixinExtras and
 * transforms the classes the system class loader loads.
 */
package net.fabricmc.loader.impl.launch;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.Properties;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class StubLoaderAgent {
	private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "com/llamalad7/",
			"org/objectweb/", "com/google/", "it/unimi/", "org/slf4j/", "org/lwjgl/", "org/joml/", "org/junit/", "org/apiguardian/",
			"org/opentest4j/", "net/fabricmc/loader/", "org/apache/maven/"};
	private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

	public static void premain(String args, Instrumentation inst) throws Exception {
		FabricLoader loader = FabricLoader.getInstance();
		Properties hostMods = new Properties();
		String list = System.getProperty("stub.hostMods");
		try (InputStream in = list != null ? Files.newInputStream(Path.of(list))
				: StubLoaderAgent.class.getResourceAsStream("/stub-host-mods.properties")) {
			hostMods.load(in);
		}
		hostMods.forEach((id, version) -> loader.addMod((String) id, (String) version));

		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
				loader.addMod(json.get("id").getAsString(), json.get("version").getAsString());
				if (json.has("entrypoints") && json.getAsJsonObject("entrypoints").has("client")) {
					// Only string entries are read; an object entry with a value field, which
					// Fabric Loader accepts, throws here.
					for (JsonElement e : json.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
						loader.addClientEntrypoint(e.getAsString());
					}
				}
				if (json.has("mixins")) {
					for (JsonElement e : json.getAsJsonArray("mixins")) {
						// An object entry's environment field is ignored, so server-only configs
						// are added too, unlike Fabric Loader, which adds only the configs that
						// match the running side.
						Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
					}
				}
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		MixinExtrasBootstrap.init();

		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader cl, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
				if (name == null || cl != ClassLoader.getSystemClassLoader() || BUSY.get()) return null;
				for (String prefix : SKIP) {
					if (name.startsWith(prefix)) return null;
				}
				BUSY.set(true);
				try {
					String dotted = name.replace('/', '.');
					return StubMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable t) {
					t.printStackTrace();
					throw t;
				} finally {
					BUSY.set(false);
				}
			}
		});
	}
}
