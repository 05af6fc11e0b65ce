/*
 * Produces the ground pose for a skater who is slowing or braking by blending three fixed poses.
 * Speed moves the pose from STOPPED toward DECELERATING, and the brake amount then pulls it toward
 * BRAKING_BALANCE. The result goes through connectGroundTorso before it is returned.
 */
package brarano.client.rollerskates;

/** Stationary, slowing and braking poses for skates on the ground. */
public final class RollerSkateSlowdownAnimation {
    private static final RollerSkateAnimationMath.Pose STOPPED =
            new RollerSkateAnimationMath.Pose(0.00F, 0.00F, 0.00F, 0.00F,
                    0.00F, 0.00F, 0.00F, 0.00F, -0.18F, 0.18F, -0.05F, -0.05F,
                    0.00F, 0.00F, -0.15F, 0.15F);

    private static final RollerSkateAnimationMath.Pose DECELERATING =
            new RollerSkateAnimationMath.Pose(-0.08F, 0.20F, 0.00F, 0.00F,
                    -0.10F, -0.10F, -0.04F, 0.04F, -0.18F, 0.18F, 0.98F, 0.98F,
                    -0.38F, 0.38F, -0.20F, 0.20F);

    private static final RollerSkateAnimationMath.Pose BRAKING_BALANCE =
            new RollerSkateAnimationMath.Pose(0.00F, 0.05F, 0.00F, 0.00F,
                    -0.04F, -0.04F, -0.16F, 0.16F, -0.25F, 0.25F, -0.32F, -0.32F,
                    -0.08F, 0.08F, -0.40F, 0.40F);

    private RollerSkateSlowdownAnimation() {}

    public static RollerSkateAnimationMath.Pose sample(float speed) {
        return sample(speed, false);
    }

    /**
     * Maps a pressed brake to a full brake blend of 1 and a released one to 0.
     */
    public static RollerSkateAnimationMath.Pose sample(float speed, boolean pressed) {
        return sample(speed, pressed ? 1.0F : 0.0F);
    }

    public static RollerSkateAnimationMath.Pose sample(float speed,
                                                       float brakeBlend) {
        // The full decelerating pose is reached at speed 0.28 and above; at speed 0.14 the
        // smootherstep input is 0.5.
        double reveal = RollerSkateAnimationMath.smootherstep(clamp(speed / 0.28F, 0.0F, 1.0F));
        RollerSkateAnimationMath.Pose start = RollerSkateAnimationMath.interpolate(
                STOPPED, DECELERATING, reveal);
        // Braking is blended after the speed blend, so at brakeBlend 1 the result is
        // BRAKING_BALANCE whatever the speed.
        start = RollerSkateAnimationMath.interpolate(start, BRAKING_BALANCE,
                RollerSkateAnimationMath.smootherstep(clamp(brakeBlend, 0.0F, 1.0F)));
        return RollerSkateAnimationMath.connectGroundTorso(start);
    }

    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
