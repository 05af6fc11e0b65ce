/*
 * Checks the pogo's motion rules with fixed numbers: bounce speed over successive launches,
 * horizontal capping and steering, vertical motion, fall boosts and fall protection, balance pull,
 * bounce conditions and yaw turning. Every test calls static functions and records directly, so no
 * game state is involved; the shared tolerance E absorbs floating-point rounding.
 */
package brarano.server.entity.pogo;

import static brarano.server.entity.pogo.PogoPhysics.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PogoPhysicsTest {
    private static final double E = 1e-9;

    @Test
    void bounceSpeedRampsInThreeStagesThenHolds() {
        // Launch counts of 0 or below give the base speed of 0.37.
        assertEquals(0.37, bounceSpeedForLaunch(-4), E);
        assertEquals(0.37, bounceSpeedForLaunch(0), E);
        // The first stage adds 0.23 over launches 0 to 6, so launch 3 is halfway at 0.485.
        assertEquals(0.485, bounceSpeedForLaunch(3), E);
        assertEquals(0.60, bounceSpeedForLaunch(6), E);
        // The second stage adds 0.24 over launches 6 to 13, 0.24/7 each; the third reaches 1.03874
        // at 19 and holds from there.
        assertEquals(0.60 + 0.24 / 7, bounceSpeedForLaunch(7), E);
        assertEquals(0.84, bounceSpeedForLaunch(13), E);
        assertEquals(1.03874, bounceSpeedForLaunch(19), E);
        assertEquals(1.03874, bounceSpeedForLaunch(50), E);
        // Balance pressure eases from early to max over the same 19 launches.
        assertEquals(0.003, balancePressure(0), E);
        assertEquals(0.00095, balancePressure(19), E);
    }

    @Test
    void capLimitsSpeedTo048KeepingDirection() {
        // Speed 5 is scaled to 0.48 with the 3:4 ratio kept, giving 0.288 and 0.384.
        assertEquals(0.288, cap(3, 4).x(), E);
        assertEquals(0.384, cap(3, 4).z(), E);
        Horizontal diagonal = cap(0.4, 0.4);
        assertEquals(0.48, diagonal.speed(), E);
        assertEquals(diagonal.x(), diagonal.z(), E);
        // A speed under the cap comes back unchanged; NaN on x is treated as 0 and a huge z is
        // capped to 0.48.
        assertEquals(new Horizontal(0.1, -0.2), cap(0.1, -0.2));
        assertEquals(new Horizontal(0, 0.48), cap(Double.NaN, 1e300));
    }

    @Test
    void wishFollowsYawAndWeakensReverse() {
        // Yaw 90 points along -x; at yaw 0, reverse input points along -z with strength 0.55.
        Wish ahead = wish(90, 0, 1);
        assertEquals(-1, ahead.x(), E);
        assertEquals(0, ahead.z(), E);
        assertEquals(1, ahead.strength(), E);
        Wish back = wish(0, 0, -1);
        assertEquals(-1, back.z(), E);
        assertEquals(0.55, back.strength(), E);
        // No input leaves the wish inactive.
        assertFalse(wish(0, 0, 0).active());
    }

    @Test
    void steerAppliesWaterCoastBrakeThenAccelerationToCruise() {
        Wish forward = wish(0, 0, 1);
        Wish none = new Wish(0, 0, 0);
        assertEquals(0.078, steer(0, 0.1, forward, true, true, true, true).z(), E);
        assertEquals(0.06, steer(0, 0.1, forward, true, true, false, false).z(), E);
        assertEquals(0.098, steer(0, 0.1, forward, false, true, false, false).z(), E);
        assertEquals(0.048, steer(0, 0.1, forward, true, false, false, true).z(), E);
        assertEquals(0.094, steer(0, 0.1, none, true, true, false, true).z(), E);
        // A leftover speed of 0.0009 with no input is cut to exactly zero.
        assertEquals(0, steer(0.0009, 0, none, false, true, false, false).speed());
        // From rest, forward input adds 0.045 when the first flag is set and 0.01 when it is not.
        assertEquals(0.045, steer(0, 0, forward, true, true, false, true).z(), E);
        assertEquals(0.01, steer(0, 0, forward, false, true, false, true).z(), E);
        Horizontal v = new Horizontal(0, 0);
        // Forty ticks of forward input settle at the cruise speed of 0.34.
        for (int i = 0; i < 40; i++) v = steer(v.x(), v.z(), forward, true, true, false, true);
        assertEquals(0.34, v.z(), E);
    }

    @Test
    void clipZeroesOnlyBlockedAxes() {
        // The first axis differs from 0.1 and is zeroed; the second matches 0.2000005 within
        // rounding and is kept.
        assertEquals(new Horizontal(0, 0.2),
                clipHorizontal(new Horizontal(0.3, 0.2), 0.1, 0.2000005));
    }

    @Test
    void verticalLaunchReplacesMotionOtherwiseGravityWithinLimits() {
        // A launch replaces the motion and is capped at 1.28; without one, 0.5 becomes (0.5 -
        // 0.08) x 0.98 = 0.4116, and a fall at -3.6 stays as it is.
        assertEquals(0.6, vertical(-2, 0.6, false, false), E);
        assertEquals(1.28, vertical(0, 5.0, false, false), E);
        assertEquals(0.4116, vertical(0.5, 0, false, false), E);
        assertEquals(0.3705, vertical(0.5, 0, true, false), E);
        // With the last flag set only the 0.98 applies (0.5 x 0.98 = 0.49), yet the result is
        // still capped at 1.28.
        assertEquals(0.49, vertical(0.5, 0, false, true), E);
        assertEquals(-3.6, vertical(-3.6, 0, false, false), E);
        assertEquals(1.28, vertical(3, 0, false, true), E);
    }

    @Test
    void fallBelowLaunchBoostsBounceAndBoostDecays() {
        // A fall raises the bounce above the 0.6 launch speed, capped at 1.28; decay takes 0.86 to
        // 0.8132, and a boost within 0.001 of the launch speed drops to 0.
        assertEquals(0.6, fallBounceSpeed(0.6, 3, 0.05), E);
        assertEquals(0.86, fallBounceSpeed(0.6, 0.5, 4), E);
        assertEquals(0.9, fallBounceSpeed(0.6, 1.0, 0.25), E);
        assertEquals(1.28, fallBounceSpeed(0.6, 9, 1), E);
        assertEquals(0.8132, decayFallBounceSpeed(0.86, 0.6), E);
        assertEquals(0, decayFallBounceSpeed(0.601, 0.6));
        // The launch uses the boost when one is set, otherwise the base speed.
        assertEquals(0.86, launchSpeed(0.6, 0.86), E);
        assertEquals(0.6, launchSpeed(0.6, 0), E);
        // A 0.1 gap while falling is protected; a 0.04 gap, rising motion, the last flag or a NaN
        // height are not.
        assertTrue(lowerFallProtected(9.9, 10, -0.1, false));
        assertFalse(lowerFallProtected(9.96, 10, -0.1, false));
        assertFalse(lowerFallProtected(9.9, 10, 0.1, false));
        assertFalse(lowerFallProtected(9.9, 10, -0.1, true));
        assertFalse(lowerFallProtected(9.9, Double.NaN, -0.1, false));
        // The dramatic squish starts just above a 25-block fall.
        assertFalse(dramaticSquishFall(25));
        assertTrue(dramaticSquishFall(25.01));
    }

    @Test
    void balancePullFollowsMarkerPixelAndAutoBalanceDropsCounterVelocity() {
        // A small value of 0.005 keeps a previous -1 and gives 1 from 0, while 0.01 sets the
        // direction by its own sign.
        assertEquals(-1, balancePullDirection(0.005, -1));
        assertEquals(1, balancePullDirection(0.005, 0));
        assertEquals(1, balancePullDirection(0.01, -1));
        assertEquals(-1, balancePullDirection(-0.01, 1));
        // Velocity against the pull direction is dropped to 0, and other velocity is held to a
        // size of 0.055.
        assertEquals(0, lockAutoBalanceVelocity(-0.02, 1, false));
        assertEquals(0, lockAutoBalanceVelocity(0.02, -1, false));
        assertEquals(0.055, lockAutoBalanceVelocity(0.2, 1, false), E);
        assertEquals(-0.055, lockAutoBalanceVelocity(-0.2, 1, true), E);
    }

    @Test
    void bounceNeedsSupportAndGoodFootingUnlessEarthcrosser() {
        // The six-argument form with 0 or NaN allows a case that the five-flag form refuses.
        assertTrue(canBounce(true, false, false, false, false));
        assertFalse(canBounce(false, false, true, false, false));
        assertFalse(canBounce(true, true, false, false, false));
        assertTrue(canBounce(true, true, true, false, false));
        assertTrue(canBounce(true, true, false, false, false, 0));
        assertTrue(canBounce(true, true, false, false, false, Double.NaN));
        assertFalse(canBounce(true, false, true, true, false));
        assertFalse(canBounce(true, false, true, false, true));
        // The forced dismount falls due at 80, not at 79.
        assertFalse(forbiddenSurfaceDismountDue(79));
        assertTrue(forbiddenSurfaceDismountDue(80));
    }

    @Test
    void yawWrapsAndTurnsAtMostOneStepTheShortWay() {
        assertEquals(-170, wrapDegrees(190), E);
        assertEquals(-180, wrapDegrees(540), E);
        // From 170 toward -170 the short way crosses the seam: 12 degrees on gives 182, wrapped to
        // -178; a 5-degree gap is closed at once.
        assertEquals(-178, approachYaw(170, -170, 12), 1e-4);
        assertEquals(5, approachYaw(0, 5, 12), 1e-4);
        assertEquals(-12, approachYaw(0, -90, 12), 1e-4);
    }
}
