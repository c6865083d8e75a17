/*
 * Checks precedence and grouping on constant expressions, the circle and its derivative at
 * mirrored points, at the edge x = 1 and past it, and that malformed text throws
 * IllegalArgumentException.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FunctionTest {
	@Test
	public void parsesValuesAndDerivesTheCircle() {
		assertEquals(18, new Function("2*3^2").value(0), 0);
		// 3^2 = 9 is taken first, then 2^9 = 512.
		assertEquals(512, new Function("2^3^2").value(0), 0);
		assertEquals(-4, new Function("-x^2").value(2), 0);
		// Subtraction groups left: (1 - 1) - 1 = -1.
		assertEquals(-1, new Function("1 - x - x").value(1), 0);

		Function circle = new Function("sqrt(1 - x^2)");
		Function slope = circle.derivative();
		assertEquals(0.8, circle.value(0.6), 1e-12);
		assertEquals(-0.75, slope.value(0.6), 1e-12);
		assertEquals(0.75, slope.value(-0.6), 1e-12);
		assertEquals(Double.NEGATIVE_INFINITY, slope.value(1), 0);
		assertTrue(Double.isNaN(circle.value(1.1)) && Double.isNaN(slope.value(1.1)));

		assertThrows(IllegalArgumentException.class, () -> new Function("sqrt(1 - x"));
		assertThrows(IllegalArgumentException.class, () -> new Function("1 +"));
	}
}
