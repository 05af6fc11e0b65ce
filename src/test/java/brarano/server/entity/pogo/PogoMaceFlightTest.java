/*
 * Checks one tick of vertical motion during a pogo's mace flight and the bound placed on it.
 */
package brarano.server.entity.pogo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoMaceFlightTest {

    @Test
    void flightKeepsGravityAndRetentionWithinPlusMinus36() {
        // 0.4116 is (0.5 - 0.08) x 0.98; with the third flag set only the 0.98 applies, so 3
        // becomes 2.94.
        assertEquals(0.4116, PogoMaceFlight.vertical(0.5, false, false), 1e-9);
        assertEquals(0.3705, PogoMaceFlight.vertical(0.5, true, false), 1e-9);
        // Unlike a launch, a wind-burst flight may rise faster than 1.28.
        assertEquals(2.94, PogoMaceFlight.vertical(3, false, true), 1e-9);
        // Values beyond 3.6 are held to it, and NaN becomes 0.
        assertEquals(3.6, PogoMaceFlight.boundedVertical(9), 1e-9);
        assertEquals(-3.6, PogoMaceFlight.vertical(-3.6, false, false), 1e-9);
        assertEquals(0, PogoMaceFlight.boundedVertical(Double.NaN));
    }
}
