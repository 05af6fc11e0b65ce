/*
 * Checks the roller skates' motion math: acceleration along the yaw up to a speed cap, braking and
 * airborne motion, jump power and air time, and interpolation of angles, phases and bounded
 * scalars across their wraps.
 */
package brarano.server.entity.rollerskates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brarano.server.misc.SkateQuality;

import org.junit.jupiter.api.Test;

class RollerSkatePhysicsTest {

    @Test
    void forwardInputAcceleratesAlongTheYawUpToTheCapAndBackwardInputBrakesToAStop() {
        RollerSkatePhysics.Horizontal horizontal = new RollerSkatePhysics.Horizontal(0, 0, 0);
        // Pedalling III's higher top speed is reached against the best ground's drag.
        double max = RollerSkatePhysics.maxSpeed(3);
        // Two hundred ticks from rest reach the cap, so the final speed must equal it exactly.
        for (int tick = 0; tick < 200; tick++) {
            horizontal = RollerSkatePhysics.accelerate(horizontal.x(), horizontal.z(), 90.0F, 1.0, true, SkateQuality.HIGH.getInertia(), max);
        }
        assertEquals(max, horizontal.speed(), 1.0E-9);
        // Yaw 90 faces -x.
        assertEquals(-max, horizontal.x(), 1.0E-9);
        assertTrue(max > RollerSkatePhysics.maxSpeed(0));

        // Backward input brakes a slow 0.01 to a full stop rather than reversing.
        RollerSkatePhysics.Horizontal braked = RollerSkatePhysics.accelerate(0.01, 0, 0.0F, -1.0, true, 1.0, max);
        assertEquals(0.0, braked.speed());
        // Off the ground the horizontal motion is left unchanged.
        RollerSkatePhysics.Horizontal airborne = RollerSkatePhysics.accelerate(0.2, 0.1, 0.0F, 1.0, false, 1.0, max);
        assertEquals(0.2, airborne.x());
        // Speed 1 from (0.6, 0.8) is scaled down to 0.5.
        assertEquals(0.5, RollerSkatePhysics.cap(0.6, 0.8, 0.5).speed(), 1.0E-9);
    }

    @Test
    void jumpPowerFollowsTheBarAndFullPowerStaysLongestInTheAir() {
        // Power rises from 0.4 at bar 0 to 1.0 at 90; full power stays 21 ticks in the air against
        // 12 at none.
        assertEquals(0.4F, RollerSkatePhysics.jumpPower(0));
        assertEquals(1.0F, RollerSkatePhysics.jumpPower(90));
        assertTrue(RollerSkatePhysics.jumpPower(45) < RollerSkatePhysics.jumpPower(89));
        assertEquals(21, RollerSkatePhysics.estimatedAirTicks(1.0F));
        assertEquals(12, RollerSkatePhysics.estimatedAirTicks(0.0F));
        // The game's gravity then drag: (0 - 0.08) * 0.98.
        assertEquals(-0.0784, RollerSkatePhysics.vertical(0.0, false, false, false), 1.0E-9);
    }

    @Test
    void anglesAndPhasesInterpolateAcrossTheirWrap() {
        assertEquals(-170.0, RollerSkatePhysics.wrapDegrees(190.0), 1.0E-9);
        assertEquals(-178.0F, RollerSkatePhysics.approachYaw(170.0F, -170.0F, 12.0), 1.0E-4);
        // Halfway between 179 and -179 is the seam, not 0.
        assertEquals(180.0F, Math.abs(RollerSkatePhysics.degreesCatmull(177.0F, 179.0F, -179.0F, -177.0F, 0.5F)), 1.0E-4);
        // From 0.95 to 0.05 the halfway phase is 0, across the wrap at 1.
        assertEquals(0.0F, RollerSkatePhysics.phaseCatmull(0.9F, 0.95F, 0.05F, 0.1F, 0.5F), 1.0E-4);
        // The plain curve through 0, 1, 1, 0 overshoots to 1.125 at its middle, and the bounds 0
        // and 1 clip it to 1.
        assertEquals(1.0F, RollerSkatePhysics.scalarCatmull(0.0F, 1.0F, 1.0F, 0.0F, 0.5F, 0.0, 1.0));
    }
}
