/*
 * Checks the pogo's support math against another entity: how far two boxes must overlap sideways,
 * and when a bottom stands or lands on an entity's top.
 */
package brarano.server.entity.pogo;

import static brarano.server.entity.pogo.PogoEntitySupportMath.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoEntitySupportMathTest {

    @Test
    void overlapNeedsMoreThanTwoHundredthsOnEachSide() {
        // An x overlap of 0.03 passes and 0.01 fails; the third call overlaps only 0.01 on z.
        assertTrue(horizontalOverlap(0, 1, 0, 1, 0.97, 2, 0.5, 2));
        assertFalse(horizontalOverlap(0, 1, 0, 1, 0.99, 2, 0.5, 2));
        assertFalse(horizontalOverlap(0, 1, 0, 1, 0.5, 2, -2, 0.01));
    }

    @Test
    void standingAndLandingOnAnEntityTop() {
        // A 0.14 difference counts as standing and 0.15 does not.
        assertTrue(standingOn(5.0, 4.86));
        assertFalse(standingOn(5.0, 4.85));
        assertTrue(crossesTop(5.0, -0.3, 4.8));
        // The motion is cut to the distance to the top: 4.8 - 5.0 = -0.2, and 5.03 - 5.0 = 0.03
        // when the top sits slightly above.
        assertEquals(-0.2, clampDownwardMotion(5.0, -0.3, 4.8), 1e-9);
        assertEquals(0.03, clampDownwardMotion(5.0, -0.3, 5.03), 1e-9);
        // Too short to reach, rising, or a top more than 0.04 above the bottom: motion unchanged.
        assertEquals(-0.1, clampDownwardMotion(5.0, -0.1, 4.8), 1e-9);
        assertFalse(crossesTop(5.0, 0.3, 4.8));
        assertFalse(crossesTop(5.0, -0.3, 5.05));
    }
}
