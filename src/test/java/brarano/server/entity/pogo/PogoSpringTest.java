/*
 * Checks the spring's two-tick launch cycle: a first tick with all three conditions compresses it
 * to half, the second launches and resets it, and any missing condition clears the compression.
 */
package brarano.server.entity.pogo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoSpringTest {

    @Test
    void launchesOnSecondGroundedTickAndAnyMissingConditionResets() {
        PogoSpring spring = new PogoSpring();
        assertFalse(spring.tick(true, true, true));
        assertEquals(0.5F, spring.compression());
        assertTrue(spring.tick(true, true, true));
        assertEquals(0F, spring.compression());
        assertFalse(spring.tick(true, true, true));
        assertTrue(spring.tick(true, true, true));

        // Each row drops one condition on the second tick; the good tick after it only compresses
        // again, which shows the count restarted.
        for (boolean[] missing : new boolean[][] {{false, true, true}, {true, false, true}, {true, true, false}}) {
            spring.tick(true, true, true);
            assertFalse(spring.tick(missing[0], missing[1], missing[2]));
            assertEquals(0F, spring.compression());
            assertFalse(spring.tick(true, true, true));
        }
    }
}
