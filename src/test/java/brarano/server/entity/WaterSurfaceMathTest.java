/*
 * Checks the water-surface helpers with plain numbers: when a bottom counts as standing on a
 * surface, and how downward motion that would pass the surface is cut so it lands on it.
 */
package brarano.server.entity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WaterSurfaceMathTest {

    @Test
    void standingNeedsBottomWithinToleranceOfSurface() {
        // 65.1 is 0.1 above 65.0, inside the 0.15 tolerance, while 65.2 is 0.2 above and fails.
        assertTrue(WaterSurfaceMath.standing(65.1, 65.0, 0.15));
        assertFalse(WaterSurfaceMath.standing(65.2, 65.0, 0.15));
        // A tolerance of -1 accepts only an exact match.
        assertTrue(WaterSurfaceMath.standing(65.0, 65.0, -1));
        assertFalse(WaterSurfaceMath.standing(65.01, 65.0, -1));
    }

    @Test
    void downwardMotionCrossingTheSurfaceStopsOnIt() {
        // From 65.2 the motion becomes 65.0 - 65.2 = -0.2; from 64.95, within the 0.1 margin under
        // the surface, it becomes +0.05.
        assertEquals(-0.2, WaterSurfaceMath.clampDownwardMotion(65.2, -0.5, 65.0, 0.1), 1e-9);
        assertEquals(0.05, WaterSurfaceMath.clampDownwardMotion(64.95, -0.5, 65.0, 0.1), 1e-9);
        // Starting deeper than the margin, not reaching the surface, or not moving down: unchanged.
        assertEquals(-0.5, WaterSurfaceMath.clampDownwardMotion(64.8, -0.5, 65.0, 0.1), 1e-9);
        assertEquals(-0.5, WaterSurfaceMath.clampDownwardMotion(66.0, -0.5, 65.0, 0.1), 1e-9);
        assertFalse(WaterSurfaceMath.crosses(65.0, 0.5, 65.0, 0.1));
        assertFalse(WaterSurfaceMath.crosses(65.0, -1.0E-8, 65.0, 0.1));
    }
}
