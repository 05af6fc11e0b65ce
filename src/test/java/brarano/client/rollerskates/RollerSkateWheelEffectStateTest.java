/*
 * Checks RollerSkateWheelEffectState, which keeps a history of wheel positions, one entry per game
 * tick, and a short-lived lightning snapshot. tick records a sample and reports whether it was
 * taken, and point reads a sample by age, newest first. A repeated, backward or skipped tick, a
 * changed second argument or a large jump in position clears both the history and the lightning.
 */
package brarano.client.rollerskates;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.minecraft.world.phys.Vec3;

class RollerSkateWheelEffectStateTest {

    /**
     * Fills every one of the WHEELS slots with the same point, which Vec3's immutability allows.
     */
    private static Vec3[] wheels(double x) {
        Vec3[] wheels = new Vec3[RollerSkateWheelEffectState.WHEELS];
        Arrays.fill(wheels, new Vec3(x, 0, 0));
        return wheels;
    }

    @Test
    void historyKeepsTheLastTenTicksNewestFirst() {
        RollerSkateWheelEffectState state = new RollerSkateWheelEffectState();
        for (int tick = 0; tick < 13; tick++) {
            Vec3[] positions = wheels(tick * 0.1);
            assertTrue(state.tick(tick, 0, new Vec3(tick * 0.1, 0, 0), positions));
            positions[0] = null;
        }
        // A second call for tick 12 is refused, returns false and leaves the history as it was.
        assertFalse(state.tick(12, 0, Vec3.ZERO, wheels(9)));
        // Thirteen ticks were recorded but only ten are kept: age 0 is tick 12 at x 1.2, and age 9
        // is tick 3 at x 0.3.
        assertEquals(10, state.count());
        assertEquals(1.2, state.point(0, 0).x, 1e-9);
        assertEquals(0.3, state.point(9, 0).x, 1e-9);
        assertThrows(IndexOutOfBoundsException.class, () -> state.point(10, 0));
        // An array of 7 positions is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> state.tick(13, 0, Vec3.ZERO, new Vec3[7]));
    }

    @Test
    void continuityLossClearsHistoryAndLightning() {
        RollerSkateWheelEffectState state = new RollerSkateWheelEffectState();
        int[][] breaks = {{5, 1, 0}, {4, 0, 0}, {7, 0, 0}, {6, 0, 5}};
        for (int[] b : breaks) {
            state.clear();
            state.tick(4, 0, Vec3.ZERO, wheels(0));
            state.tick(5, 0, Vec3.ZERO, wheels(0));
            state.lightning(5, 3, wheels(1));
            // Each break follows ticks 4 and 5 and is one of four kinds: tick 5 again with second
            // argument 1, a step back to 4, a skip to 7, or tick 6 with the position at x 5. Each
            // leaves only the new sample and no lightning.
            state.tick(b[0], b[1], new Vec3(b[2], 0, 0), wheels(0));
            assertEquals(1, state.count());
            assertNull(state.lightning(b[0]));
        }
        // After the last break at x 5, tick 7 at x 1 continues the history rather than clearing
        // it.
        state.tick(7, 0, new Vec3(1, 0, 0), wheels(0));
        assertEquals(2, state.count());
    }

    @Test
    void lightningShowsFromItsTickForFourTicks() {
        RollerSkateWheelEffectState state = new RollerSkateWheelEffectState();
        // With nothing recorded, not even the largest tick finds lightning.
        assertNull(state.lightning(Integer.MAX_VALUE));
        // Lightning set at tick 100 shows for ticks 100 to 103 and is gone at 104, and it keeps
        // wheel index 3.
        state.lightning(100, 3, wheels(1));
        assertNull(state.lightning(99));
        assertArrayEquals(wheels(1), state.lightning(103));
        assertNull(state.lightning(104));
        assertEquals(3, state.lightningWheel());
    }
}
