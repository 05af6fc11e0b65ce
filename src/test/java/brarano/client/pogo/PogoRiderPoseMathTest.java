/*
 * Checks PogoRiderPoseMath's arm angle for a wanted hand drop, and that totalHandDrop turns that
 * angle back into the drop. Worked case: with base angle -0.85, a drop of 1.5 already present and
 * 2 wanted, the new angle's 12-unit cosine is 0.5 more than the base angle's.
 */
package brarano.client.pogo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoRiderPoseMathTest {

	@Test
	void armAngleReachesTheWantedHandDropAndInvertsBack() {
		// When the present and wanted drops are equal, whether both are 0 or both are 2, the base
		// angle comes back unchanged.
		assertEquals(-0.85F, PogoRiderPoseMath.armAngleForHandDrop(-0.85F, 0F, 0F), 1e-6);
		assertEquals(0.85F, PogoRiderPoseMath.armAngleForHandDrop(0.85F, 2F, 2F), 1e-6);
		float angle = PogoRiderPoseMath.armAngleForHandDrop(-0.85F, 1.5F, 2F);
		assertEquals(12 * Math.cos(-0.85F) + 0.5, 12 * Math.cos(angle), 1e-4);
		assertEquals(2F, PogoRiderPoseMath.totalHandDrop(-0.85F, angle, 1.5F), 1e-4);
		// Unreachable drops clamp to a straight arm; a zero base angle swings negative.
		assertEquals(0F, PogoRiderPoseMath.armAngleForHandDrop(-0.85F, 0F, 20F), 1e-6);
		assertEquals(-Math.PI, PogoRiderPoseMath.armAngleForHandDrop(-0.85F, 0F, -30F), 1e-6);
		assertEquals(-Math.acos(0.5), PogoRiderPoseMath.armAngleForHandDrop(0F, 6F, 0F), 1e-6);
	}
}
