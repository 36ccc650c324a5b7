/*
 * Checks that the client's ambient-particle pass skips biome lookups near chunks whose biomes have
 * no particle settings, and still spawns particles next to a chunk that has them. world() loads a
 * grid of chunks whose cells all have raw id 0 and puts the player at 8 64 8. Each test then ticks
 * the shared host client and reads the world's recorded biomeLookups and particles lists. biomes()
 * builds the palette bytes a chunk packet carries, and touches() maps a lookup position back to
 * the chunks its sampling can reach. main() runs the same world in a child JVM and prints counts
 * for flag tests to match.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2591;
import net.minecraft.class_310;
import net.minecraft.class_4761;
import net.minecraft.class_6370;
import net.minecraft.class_638;
import net.minecraft.class_639;
import net.minecraft.class_6880;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AmbientBiomeTest {
	@AfterEach
	void leaveTheWorld() {
		// The host client is shared by every test in this JVM, so its world is cleared to keep the
		// next test from ticking this one's chunks.
		ClientRun.host().field_1687 = null;
	}

	@Test
	void particleLessChunksSkipTheLookupWhileAParticleChunkStillSpawns() {
		// With r = 2 there is a 5x5 grid of particle-free chunks, from -2 to 2, so the first tick
		// must make no lookups and spawn nothing.
		class_638 world = world(ClientRun.host(), 2);
		ClientRun.host().method_1574();
		assertEquals(List.of(), world.biomeLookups);
		assertEquals(List.of(), world.particles);
		// Reloading chunk 1,0 with all 64 cells of each section at id 1 makes it the only particle
		// chunk. After that, each lookup must be able to reach it.
		world.method_2935().method_16020(1, 0, biomes(64), new class_2487(), e -> {});
		ClientRun.host().method_1574();
		assertFalse(world.particles.isEmpty());
		assertTrue(world.biomeLookups.stream().allMatch(p -> touches(p, (x, z) -> x == 1 && z == 0)));
	}

	@Test
	void anUnloadedNeighbourCountsAsHavingParticles() {
		// With r = 0 only chunk 0,0 is loaded. Lookups still happen, but only where sampling
		// reaches an unloaded neighbour. The upper bound matches the per-tick rate with the skip
		// off: ClientJobsTest sees 4 * 667 lookups over two ticks.
		class_638 world = world(ClientRun.host(), 0);
		ClientRun.host().method_1574();
		assertTrue(world.biomeLookups.size() > 0 && world.biomeLookups.size() < 2 * 667, "" + world.biomeLookups.size());
		assertTrue(world.biomeLookups.stream().allMatch(p -> touches(p, (x, z) -> x != 0 || z != 0)));
	}

	@Test
	void aChunkFollowsNewBiomesFromAPacket() {
		class_638 world = world(ClientRun.host(), 2);
		// A biome load from a packet recounts the chunk's flag. One id-1 cell per section is
		// enough to turn lookups on.
		world.method_2935().method_21730(0, 0).method_49525(biomes(1));
		ClientRun.host().method_1574();
		assertFalse(world.biomeLookups.isEmpty());
		world.biomeLookups.clear();
		// biomes(0) writes a one-entry palette of id 0, so the recount clears the flag and the
		// next tick must make no lookups.
		world.method_2935().method_21730(0, 0).method_49525(biomes(0));
		ClientRun.host().method_1574();
		assertEquals(List.of(), world.biomeLookups);
	}

	@Test
	void checkModeLooksTheBiomeUpAndFindsTheFlagRight() {
		// Check mode is switched on by a -D flag, so it runs in a child JVM for 200 ticks. The
		// output must report zero mismatches.
		String out = ClientRun.java(List.of("-Dvotiveoptimizer.ambientBiomeCheck=true", AmbientBiomeTest.class.getName(), "200"));
		assertTrue(out.contains("[AmbientBiome] самопроверка: 262144, ошибок 0"), out);
	}

	/** Ticks a client on a world of particle-less chunks, then prints what the jobs gave. */
	public static void main(String[] args) {
		class_310 client = new class_310();
		class_638 world = world(client, 2);
		for (int i = Integer.parseInt(args[0]); i > 0; i--) client.method_1574();
		System.out.println("lookups " + world.biomeLookups.size() + " particles " + world.particles.size());
		// The type-name and address lines let ClientJobsTest check those jobs' flags in the same
		// child run.
		class_2591<?> type = new class_2591<>();
		String name = type.toString();
		System.out.println("type name built once: " + (name == type.toString()));
		System.out.println("ip " + class_6370.field_33745.method_36907(class_639.method_2950("127.0.0.1")).get().method_36902());
	}

	/** A world with particle-less chunks from -r to r around chunk 0,0, the player at 8 64 8 in it. */
	static class_638 world(class_310 client, int r) {
		class_2394 ash = new class_2394() {};
		// List order sets the raw ids: index 0 has no particle settings and index 1 has the ash
		// settings, which is what biomes() relies on.
		class_638 world = new class_638(List.of(class_6880.method_40223(new class_1959(null)),
				class_6880.method_40223(new class_1959(new class_4761(ash, 1f)))));
		for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) world.method_2935().method_16020(x, z, biomes(0), new class_2487(), e -> {});
		client.field_1724 = new class_746();
		// Block 8,8 lies in chunk 0,0, since 8 >> 4 = 0.
		client.field_1724.method_5814(8, 64, 8);
		client.field_1687 = world;
		return world;
	}

	/** A chunk's biomes as packets carry them: in each of 24 sections the first n cells have raw id 1 (particles), the rest 0. */
	static class_2540 biomes(int n) {
		class_2540 buf = new class_2540();
		for (int s = 0; s < 24; s++) {
			// Each section starts with the palette size (2 when any cell is id 1, else 1) and
			// entry 0. For biomes(1) a section reads 2, 0, 1, then cell values 1 followed by 63
			// zeros.
			buf.method_10804(n > 0 ? 2 : 1).method_10804(0);
			if (n > 0) buf.method_10804(1);
			for (int i = 0; i < 64; i++) buf.method_10804(i < n ? 1 : 0);
		}
		return buf;
	}

	/** Whether the biome lookup at p can read a chunk the predicate accepts (its cells span two columns each way). */
	static boolean touches(class_2338 p, BiPredicate<Integer, Integer> chunk) {
		// Subtracting 2 and shifting by 2 gives the first sampled quarter cell. Shifting again
		// gives its chunk. Example: x = 14 gives qx = 3, so chunks 3 >> 2 = 0 and 4 >> 2 = 1 are
		// both reachable. At x = -1, arithmetic shifts give qx = -1, so chunks -1 and 0.
		int qx = (p.method_10263() - 2) >> 2, qz = (p.method_10260() - 2) >> 2;
		for (int x = qx >> 2; x <= (qx + 1) >> 2; x++)
			for (int z = qz >> 2; z <= (qz + 1) >> 2; z++) if (chunk.test(x, z)) return true;
		return false;
	}
}
