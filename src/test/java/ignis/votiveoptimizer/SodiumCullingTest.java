/*
 * Exercises four paths of a chunk build and its caches: the per-state layer lookup, cleanup of the
 * cloned-section cache, the vertex serializer lookup and the face-culling cache. Counted states
 * count how often they are asked for their block and face shapes, build meshes a 4096-slot section
 * of runs, and faces repeats one cull check. main runs a fixed scenario and prints one line per
 * result; the child tests start it in a new JVM with system properties that turn checks or mixins
 * on and off, then search its output.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.StampedLock;

import ca.fxco.moreculling.utils.CullingUtils;

import ignis.votiveoptimizer.mixin.BlockFaceCullMapAccessor;

import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializer;
import net.caffeinemc.mods.sodium.api.vertex.serializer.VertexSerializerRegistry;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.ChunkBuildBuffers;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockRenderer;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.tasks.ChunkBuilderMeshingTask;
import net.caffeinemc.mods.sodium.client.services.PlatformModelAccess;
import net.caffeinemc.mods.sodium.client.services.SodiumModelData;
import net.caffeinemc.mods.sodium.client.world.LevelSlice;
import net.caffeinemc.mods.sodium.client.world.cloned.ClonedChunkSection;
import net.caffeinemc.mods.sodium.client.world.cloned.ClonedChunkSectionCache;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1087;
import net.minecraft.class_1920;
import net.minecraft.class_1921;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_293;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 15 to 18 through the stand-in Sodium and MoreCulling; main() runs them once for a child JVM. */
class SodiumCullingTest {
	/**
	 * GLASS and ICE get their layers in the static block below; SLAB's shape covers only the lower
	 * half (height 0 to 0.5), so its face is not full.
	 */
	static final class_2248 STONE = new class_2248(), GLASS = new class_2248(), ICE = new class_2248();
	static final class_2248 SLAB = new class_2248() {
		@Override
		protected class_265 method_9571(class_2680 state, class_1922 world, class_2338 pos) {
			return class_259.method_1081(0, 0, 0, 1, 0.5, 1);
		}
	};
	static final class_2350 NORTH = class_2350.field_11043;

	static {
		// Layers are registered at class load, before any build reads them.
		BlockRenderLayerMap.INSTANCE.putBlock(GLASS, class_1921.method_23581());
		BlockRenderLayerMap.INSTANCE.putBlock(ICE, class_1921.method_23583());
	}

	/** A block state that counts what the host asks of it. */
	static class Counted extends class_2680 {
		/**
		 * blocks counts calls to method_26204 and faces counts face-shape requests; the tests read
		 * these to see how often the host asked.
		 */
		int blocks, faces;

		Counted(class_2248 block) {
			super(block);
		}

		@Override
		public class_2248 method_26204() {
			blocks++;
			return super.method_26204();
		}

		@Override
		public class_265 moreculling$getFaceCullingShape(class_2350 side) {
			faces++;
			return super.moreculling$getFaceCullingShape(side);
		}
	}

	/** A platform whose models name their own layer, cutout mipped for every block. */
	public static final class ModelLayers implements PlatformModelAccess {
		@Override
		public Iterable<class_1921> getModelRenderTypes(class_1920 level, class_1087 model, class_2680 state, class_2338 pos, class_5819 random, SodiumModelData data) {
			// Every block gets method_23579, so with this platform all 3000 blocks of the three
			// runs land in mipped.
			return List.of(class_1921.method_23579());
		}
	}

	/** Builds a section of 1000 blocks of each state in turn, the rest air; gives the layers' counts and the layer lookups. */
	static String build(BlockRenderer renderer, Counted... runs) {
		// 4096 slots with runs of 1000: three runs fill slots 0 to 2999 and leave the rest null.
		class_2680[] section = new class_2680[4096];
		for (int i = 0; i < runs.length * 1000; i++) section[i] = runs[i / 1000];
		ChunkBuildBuffers out = new ChunkBuilderMeshingTask(new LevelSlice(section)).execute(renderer);
		return "solid=" + out.count(class_1921.method_23577()) + " mipped=" + out.count(class_1921.method_23579())
				+ " cutout=" + out.count(class_1921.method_23581()) + " translucent=" + out.count(class_1921.method_23583())
				+ " lookups=" + Arrays.stream(runs).distinct().mapToInt(c -> c.blocks).sum();
	}

	static void age(ClonedChunkSection section) {
		// Backdates the last use by six seconds, old enough that the cleanups in these tests treat
		// the section as expired.
		section.setLastUsedTimestamp(System.nanoTime() - TimeUnit.SECONDS.toNanos(6));
	}

	/** Checks thisState's north face against sideState n times; gives the first answer and the face shapes computed. */
	static String faces(Counted thisState, Counted sideState, int n) {
		boolean drawn = CullingUtils.shouldDrawSideCulling(thisState, sideState, null, null, NORTH, null);
		// Only the first answer is reported; the other n-1 calls just add to the counters.
		for (int i = 1; i < n; i++) CullingUtils.shouldDrawSideCulling(thisState, sideState, null, null, NORTH, null);
		return "drawn=" + drawn + " shapes=" + (thisState.faces + sideState.faces);
	}

	public static void main(String[] args) {
		System.out.println("build " + build(new BlockRenderer(), new Counted(STONE), new Counted(GLASS), new Counted(ICE)));
		ClonedChunkSectionCache cache = new ClonedChunkSectionCache(null);
		for (int frame = 0; frame < 4096; frame++) {
			// 4096 frames cycling eight keys (frame & 7), each followed by a cleanup, give the
			// check its 4096 comparisons.
			cache.acquire(0, frame & 7, 0);
			cache.cleanup();
		}
		cache.acquire(1, 0, 0);
		// Section 1 stays fresh and section 2 is aged behind it, the case a prefix-only cleanup
		// misses.
		ClonedChunkSection behind = cache.acquire(2, 0, 0);
		age(behind);
		cache.cleanup();
		System.out.println("expired behind live kept=" + (cache.acquire(2, 0, 0) == behind));
		// 1 << 20 = 1048576 repeated checks, the count the cull probe check reports.
		System.out.println("faces " + faces(new Counted(STONE), new Counted(SLAB), 1 << 20));
	}

	static String child(String... args) {
		return ClientRun.java(List.of(args));
	}

	@Test
	void aChunkBuildAsksForEachStatesLayerOnce() {
		// Three states in 3000 blocks take three lookups: each state's layer is asked once.
		assertEquals("solid=1000 mipped=0 cutout=1000 translucent=1000 lookups=3", build(new BlockRenderer(), new Counted(STONE), new Counted(GLASS), new Counted(ICE)));
	}

	@Test
	void aDifferentStateObjectInTheSameSlotMissesTheMemo() {
		Counted stone = new Counted(STONE), glass;
		do glass = new Counted(GLASS);
		while (((System.identityHashCode(stone) ^ System.identityHashCode(glass)) & 511) != 0);
		// Runs stone, glass, stone give lookups 3: stone twice because glass took its slot in
		// between, glass once.
		assertEquals("solid=2000 mipped=0 cutout=1000 translucent=0 lookups=3", build(new BlockRenderer(), stone, glass, stone));
	}

	@Test
	void outsidePrepareAndReleaseTheLayerIsComputedLive() {
		BlockRenderer renderer = new BlockRenderer();
		Counted stone = new Counted(STONE);
		build(renderer, stone);
		renderer.renderModel(null, stone, new class_2338(0, 0, 0), new class_2338(0, 0, 0));
		renderer.renderModel(null, stone, new class_2338(0, 0, 0), new class_2338(0, 0, 0));
		// The build asks once, then each renderModel call outside a build asks again: 1 + 2 = 3.
		assertEquals(3, stone.blocks);
	}

	@Test
	void cleanupDropsTheExpiredPrefixAndKeepsLiveEntries() {
		ClonedChunkSectionCache cache = new ClonedChunkSectionCache(null);
		ClonedChunkSection a = cache.acquire(0, 0, 0), b = cache.acquire(1, 0, 0), c = cache.acquire(2, 0, 0);
		age(a);
		age(b);
		// a and b form an expired prefix before the live c, so this cleanup drops both and keeps
		// c.
		cache.cleanup();
		assertSame(c, cache.acquire(2, 0, 0));
		assertFalse(cache.acquire(0, 0, 0) == a || cache.acquire(1, 0, 0) == b);
		// Without the check an expired entry behind a live one stays (the check child JVM below removes it).
		ClonedChunkSection d = cache.acquire(3, 0, 0);
		age(d);
		cache.cleanup();
		assertSame(d, cache.acquire(3, 0, 0));
	}

	@Test
	void aRepeatedLookupIsServedWithoutTheLockAndANewRegistrationIsSeen() throws Exception {
		VertexSerializerRegistry registry = VertexSerializerRegistry.instance();
		class_293 from = class_293.method_60833().method_60840(), to = class_293.method_60833().method_60840();
		VertexSerializer first = (src, dst, n) -> { }, second = (src, dst, n) -> { };
		registry.registerSerializer(from, to, first);
		assertSame(first, registry.get(from, to));
		Field field = registry.getClass().getDeclaredField("lock");
		field.setAccessible(true);
		StampedLock lock = (StampedLock) field.get(registry);
		long stamp = lock.writeLock();
		try {
			// With the write lock held here, a lookup on another thread still returns within five
			// seconds, so a repeated get does not take the lock.
			assertSame(first, CompletableFuture.supplyAsync(() -> registry.get(from, to)).get(5, TimeUnit.SECONDS));
		} finally {
			lock.unlockWrite(stamp);
		}
		registry.registerSerializer(from, to, second);
		// The second registration replaces the first and is seen by the next get.
		assertSame(second, registry.get(from, to));
	}

	@Test
	void aFaceCheckStoresARealKeyOnceThenHitsThroughTheProbe() {
		var map = BlockFaceCullMapAccessor.votiveopt$faceCullMap().get();
		map.clear();
		Counted stone = new Counted(STONE), slab = new Counted(SLAB);
		// Three checks compute two shapes in all, one per state; the two later checks are served
		// from the cache.
		assertEquals("drawn=true shapes=2", faces(stone, slab, 3));
		// One entry, under a key of the game's own class for this pair (a probe would not equal it).
		assertEquals(1, map.size());
		assertEquals(1, map.getByte(new class_2248.class_2249(stone, slab, NORTH)));
	}

	@Test
	void cantCullAgainstIsAnsweredWithoutTheCache() {
		var map = BlockFaceCullMapAccessor.votiveopt$faceCullMap().get();
		map.clear();
		Counted stone = new Counted(STONE), pane = new Counted(STONE) {
			@Override
			public boolean moreculling$cantCullAgainst(class_2350 side) {
				return true;
			}
		};
		// A side that can't be culled against is drawn without computing a shape or storing
		// anything; two full stone faces hide each other after one shape.
		assertEquals("drawn=true shapes=0", faces(stone, pane, 2));
		assertEquals("drawn=false shapes=1", faces(stone, new Counted(STONE), 1));
		assertEquals(0, map.size());
	}

	@Test
	void theCacheKeepsAtMost2048Entries() {
		var map = BlockFaceCullMapAccessor.votiveopt$faceCullMap().get();
		map.clear();
		Counted[] slabs = new Counted[46];
		// 46 x 46 = 2116 distinct pairs, 68 more than the cap of 2048.
		for (int i = 0; i < slabs.length; i++) slabs[i] = new Counted(SLAB);
		for (Counted a : slabs) {
			for (Counted b : slabs) assertFalse(CullingUtils.shouldDrawSideCulling(a, b, null, null, NORTH, null));
		}
		assertEquals(2048, map.size());
		// The first pair is gone and the last one is kept, so the oldest entries make room.
		assertFalse(map.containsKey(new class_2248.class_2249(slabs[0], slabs[0], NORTH)));
		assertTrue(map.containsKey(new class_2248.class_2249(slabs[45], slabs[45], NORTH)));
	}

	@Test
	void withTheCheckFlagsOnNoMismatchIsFound() {
		String out = child("-Dvotiveoptimizer.blockLayerCheck=true", "-Dvotiveoptimizer.clonedCacheCleanupCheck=true",
				"-Dvotiveoptimizer.cullProbeCheck=true", SodiumCullingTest.class.getName());
		assertTrue(out.contains("build solid=1000 mipped=0 cutout=1000 translucent=1000"), out);
		assertTrue(out.contains("[BlockLayer] самопроверка: 8192, расхождений 0"), out);
		assertTrue(out.contains("[ClonedCacheCleanup] самопроверка: 4096, расхождений 0"), out);
		assertTrue(out.contains("[CullProbe] самопроверка: 1048576, расхождений 0"), out);
		assertTrue(out.contains("faces drawn=true shapes=2"), out);
		// Only the check finds the expired entry behind a live one.
		assertTrue(out.contains("[ClonedCacheCleanup] после префикса просрочено ещё 1 из 10"), out);
		assertTrue(out.contains("expired behind live kept=false"), out);
		assertFalse(out.contains("запомнено") || out.contains("зонд"), out);
	}

	@Test
	void anotherSodiumVersionTurnsBothSodiumMixinsOff(@TempDir Path dir) throws Exception {
		Properties mods = new Properties();
		mods.load(SodiumCullingTest.class.getResourceAsStream("/stub-host-mods.properties"));
		// Copies the host mod list from the classpath resource and only changes Sodium's version.
		mods.setProperty("sodium", "0.6.12+mc1.21.1");
		Path list = dir.resolve("mods.properties");
		try (Writer w = Files.newBufferedWriter(list)) {
			mods.store(w, null);
		}
		String out = child("-Dstub.hostMods=" + list, SodiumCullingTest.class.getName());
		// Sodium's own code: two layer lookups and the platform's one per block; every expired entry goes.
		assertTrue(out.contains("build solid=1000 mipped=0 cutout=1000 translucent=1000 lookups=9000"), out);
		assertTrue(out.contains("expired behind live kept=false"), out);
	}

	@Test
	void blockLayerOnceFalseTurnsOnlyItsMixinOff() {
		String out = child("-Dvotiveoptimizer.blockLayerOnce=false", SodiumCullingTest.class.getName());
		// The cleanup mixin, still on without its check, keeps the expired entry behind a live
		// one, while the layer lookup is back to 9000.
		assertTrue(out.contains("build solid=1000 mipped=0 cutout=1000 translucent=1000 lookups=9000"), out);
		assertTrue(out.contains("expired behind live kept=true"), out);
	}

	@Test
	void aNonFabricPlatformPassesThroughAndClonedCacheCleanupFalseTurnsItsMixinOff(@TempDir Path dir) throws Exception {
		// A class path entry ahead of the others names another platform for Sodium's service loader.
		Path services = Files.createDirectories(dir.resolve("META-INF/services"));
		// The service file names ModelLayers, so every block takes the mipped layer from the
		// platform.
		Files.writeString(services.resolve(PlatformModelAccess.class.getName()), ModelLayers.class.getName());
		String out = child("-cp", dir + File.pathSeparator + System.getProperty("java.class.path"),
				"-Dvotiveoptimizer.clonedCacheCleanup=false", SodiumCullingTest.class.getName());
		// 3000 blocks all in mipped with lookups 3: the layer memo still asks each state once on
		// this platform.
		assertTrue(out.contains("build solid=0 mipped=3000 cutout=0 translucent=0 lookups=3"), out);
		// With its mixin off the cache's own cleanup also removes the expired entry behind a live
		// one.
		assertTrue(out.contains("expired behind live kept=false"), out);
	}
}
