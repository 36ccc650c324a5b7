/*
 * Checks that BendableCuboid.applyBend remembers its last result. Repeating the same two arguments
 * returns an equal matrix without another bend computation, and each call hands out its own copy.
 * The counter rises in an overridden getBendX, so an unchanged count means no recomputation.
 */
package ignis.votiveoptimizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import io.github.kosmx.bendylib.impl.BendableCuboid;

class BendMemoTest {
	/** Counts the bend computations: each reads the pivot. */
	private final AtomicInteger computed = new AtomicInteger();
	private final BendableCuboid arm = new BendableCuboid(0, 6, 0) {
		@Override
		public float getBendX() {
			computed.incrementAndGet();
			return super.getBendX();
		}
	};

	@Test
	void theSameBendAgainReturnsACopyWithoutRecomputing() {
		Matrix4f first = arm.applyBend(0.5f, 1f);
		Matrix4f expected = new Matrix4f(first);
		int computations = computed.get();
		// Scaling the first result must not reach the second, so the remembered matrix is not the
		// one returned.
		first.scale(3);
		Matrix4f second = arm.applyBend(0.5f, 1f);
		assertEquals(expected, second);
		assertEquals(computations, computed.get());
		second.translate(5, 0, 0);
		assertEquals(expected, arm.applyBend(0.5f, 1f));
		assertEquals(computations, computed.get());
	}

	@Test
	void anotherAxisOrValueRecomputes() {
		Matrix4f bent = arm.applyBend(0.5f, 1f);
		int computations = computed.get();
		Matrix4f otherAxis = arm.applyBend(0.25f, 1f);
		assertEquals(computations + 1, computed.get());
		assertNotEquals(bent, otherAxis);
		Matrix4f otherValue = arm.applyBend(0.25f, 0.75f);
		assertEquals(computations + 2, computed.get());
		assertNotEquals(otherAxis, otherValue);
		assertEquals(otherValue, arm.applyBend(0.25f, 0.75f));
		assertEquals(computations + 2, computed.get());
	}
}
