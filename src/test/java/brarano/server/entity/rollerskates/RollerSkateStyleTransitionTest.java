/*
 * Checks the blend between roller-skate animation styles and the stamps that sync it. advance
 * moves three weights and their velocities toward a target style, keeping the weights summing to 1
 * and the velocities to 0, and finally lands exactly on the settled state. A stamp packs a
 * revision above the style, so a newer revision can still be recognised after the counter wraps.
 */
package brarano.server.entity.rollerskates;

import static brarano.server.entity.rollerskates.RollerSkateStyle.*;
import static brarano.server.entity.rollerskates.RollerSkateStyleTransition.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RollerSkateStyleTransitionTest {

    @Test
    void weightsGlideToTargetSummingToOneThenSettleExactly() {
        State state = settled(FINAL_ANIMATION);
        // A zero time step returns the very same state object.
        assertSame(state, advance(state, STARTING_ANIMATION, 0F));
        // Elapsed time is capped at one tick.
        assertEquals(advance(state, STARTING_ANIMATION, 1F),
                advance(state, STARTING_ANIMATION, 5F));
        double previous = 0;
        for (int tick = 0; tick < 3; tick++) {
            state = advance(state, STARTING_ANIMATION, 1F);
            Weights w = state.weights(), v = state.velocity();
            assertEquals(1, w.starting() + w.alternate() + w.finalStyle(), 1e-12);
            assertEquals(0, v.starting() + v.alternate() + v.finalStyle(), 1e-12);
            // The target weight climbs each tick but stays below 1, a glide rather than a jump.
            assertTrue(w.starting() > previous && w.starting() < 1);
            previous = w.starting();
        }
        // Switching mid-way keeps the velocity, so the old target still rises for a moment.
        State turned = advance(state, ALTERNATE_ANIMATION, 1F);
        // Switching targets carries the velocity over.
        assertTrue(turned.weights().starting() > previous);
        for (int tick = 0; tick < 200; tick++) {
            turned = advance(turned, ALTERNATE_ANIMATION, 1F);
        }
        assertEquals(settled(ALTERNATE_ANIMATION), turned);
    }

    @Test
    void stampsCarryStyleInLowBitsAndCompareRevisionsWithWraparound() {
        // 23 is 5 x 4 + 3: the revision sits above two style bits, and the starting style takes
        // the value 3.
        assertEquals(23, stamp(5, STARTING_ANIMATION));
        // Revisions wrap at 2^30, because shifting past two bits overflows the int.
        assertEquals(stamp(0, ALTERNATE_ANIMATION),
                stamp(1 << 30, ALTERNATE_ANIMATION));
        for (RollerSkateStyle style : RollerSkateStyle.values()) {
            assertEquals(style, target(stamp(77, style)));
        }
        // A stamp of 2 alone reads as the final style.
        assertEquals(FINAL_ANIMATION, target(2));
        int last = stamp((1 << 30) - 1, FINAL_ANIMATION);
        // Revision 0 counts as newer than the last revision before the wrap, but a revision
        // exactly half the range ahead does not.
        assertTrue(newerStamp(stamp(0, FINAL_ANIMATION), last));
        assertTrue(newerStamp(stamp(6, FINAL_ANIMATION), 23));
        assertFalse(newerStamp(stamp(5, FINAL_ANIMATION), 23));
        assertFalse(newerStamp(23, stamp(6, FINAL_ANIMATION)));
        assertFalse(newerStamp(stamp(5 + (1 << 29), FINAL_ANIMATION), 23));
    }
}
