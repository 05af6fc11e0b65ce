package brarano.client.rollerskates;

import brarano.server.entity.rollerskates.RollerSkateJumpStage;
import brarano.server.entity.rollerskates.RollerSkateJumpTuning;
import brarano.server.entity.rollerskates.RollerSkateStyle;

/**
 * Pose maths for a rider on roller skates. Angles are radians on the player model's parts, offsets
 * are model pixels (y grows downward). A foot pushes during the first half of its own stride,
 * lifts and swings back during 0.5 to 0.8 of it, and glides for the rest; the right foot runs half
 * a stride behind the left.
 */
public final class RollerSkateAnimationMath {
    /** Leg and torso length in pixels: 12 on the player model. */
    private static final float LIMB = 12.0F;
    private static final double TAU = Math.PI * 2.0;

    /** In-air keyframes: knees drawn up, legs scissored wide, legs reaching down to land. */
    private static final Pose AIR_TUCK = new Pose(0.25F, 0.0F, 0.0F, 0.0F,
            -0.55F, -0.55F, 0.0F, 0.0F, -0.10F, 0.10F, -0.50F, -0.50F, 0.0F, 0.0F, -0.60F, 0.60F);
    private static final Pose AIR_EXTEND = new Pose(0.10F, 0.0F, 0.0F, 0.0F,
            -0.45F, 0.30F, 0.0F, 0.0F, -0.25F, 0.25F, -0.20F, -0.20F, 0.0F, 0.0F, -0.90F, 0.90F);
    private static final Pose AIR_REACH = new Pose(0.15F, 0.0F, 0.0F, 0.0F,
            -0.15F, -0.15F, 0.0F, 0.0F, -0.12F, 0.12F, -0.20F, -0.20F, 0.0F, 0.0F, -0.45F, 0.45F);
    /** The squat a landing starts from, eased back into the ground pose over the recovery. */
    private static final Pose LANDED = new Pose(0.45F, 0.0F, 0.0F, 3.0F,
            -0.30F, -0.30F, 0.0F, 0.0F, -0.20F, 0.20F, -0.60F, -0.60F, 0.0F, 0.0F, -0.30F, 0.30F);

    private RollerSkateAnimationMath() {}

    /**
     * Body and limb rotations, limb pairs left then right, and the body drop. The torso lift,
     * torso depth and hip shift follow from these, so every blend of poses keeps them consistent.
     */
    public record Pose(float bodyX, float bodyY, float bodyZ, float bodyDropPixels,
                       float leftLegX, float rightLegX, float leftLegY, float rightLegY,
                       float leftLegZ, float rightLegZ, float leftArmX, float rightArmX,
                       float leftArmY, float rightArmY, float leftArmZ, float rightArmZ) {
        /**
         * The body part pivots at the neck; a lean raises its lower edge by 12(1 - cos bodyX), so
         * the torso moves down that far to stay on the hips, e.g. a lean of 0.5 gives 1.47.
         */
        public float torsoLiftPixels() {
            return LIMB * (1.0F - (float) Math.cos(this.bodyX));
        }

        /** The other half of that hinge: a forward lean moves the shoulders forward (negative z). */
        public float torsoDepthPixels() {
            return -LIMB * (float) Math.sin(this.bodyX);
        }

        /**
         * Both legs leaning one way would slide the feet sideways; the hips shift the other way
         * by 12 sin of the mean leg roll, so the feet stay where they are.
         */
        public float hipShiftPixels() {
            return LIMB * (float) Math.sin((this.leftLegZ + this.rightLegZ) * 0.5F);
        }

        private float[] values() {
            return new float[] {bodyX, bodyY, bodyZ, bodyDropPixels, leftLegX, rightLegX, leftLegY, rightLegY,
                    leftLegZ, rightLegZ, leftArmX, rightArmX, leftArmY, rightArmY, leftArmZ, rightArmZ};
        }

        private static Pose of(float[] v) {
            return new Pose(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12],
                    v[13], v[14], v[15]);
        }
    }

    /** Per-style stride shape: the launch is short and choppy, the cruise relaxed, the sprint deep. */
    private record Profile(float stance, float push, float kick, float toeOut, float lift, float lean,
                           float crouch, float twist, float armSwing, float armOut, float rootFollow,
                           float separation, float kickSoften) {
        static Profile of(RollerSkateStyle style) {
            return switch (style) {
                case STARTING_ANIMATION -> LAUNCH;
                case ALTERNATE_ANIMATION -> CRUISE;
                case FINAL_ANIMATION -> SPRINT;
            };
        }
    }

    private static final Profile LAUNCH = new Profile(0.12F, 0.30F, 0.35F, 0.40F, 0.25F, 0.30F,
            1.5F, 0.10F, 0.70F, 0.20F, 0.6F, 1.0F, 0.5F);
    private static final Profile CRUISE = new Profile(0.10F, 0.22F, 0.25F, 0.30F, 0.20F, 0.20F,
            1.0F, 0.08F, 0.45F, 0.15F, 0.8F, 0.6F, 0.35F);
    private static final Profile SPRINT = new Profile(0.08F, 0.35F, 0.30F, 0.35F, 0.30F, 0.35F,
            2.0F, 0.12F, 0.90F, 0.10F, 1.0F, 0.4F, 0.6F);

    /**
     * 6t^5 - 15t^4 + 10t^3, flat in slope and curvature at 0 and 1; input outside [0, 1] is
     * clamped.
     */
    public static double smootherstep(double value) {
        double t = Math.max(0.0, Math.min(1.0, value));
        return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
    }

    /** Component-wise blend; the blend is clamped, so it never extrapolates past either pose. */
    public static Pose interpolate(Pose from, Pose to, double blend) {
        float t = (float) Math.max(0.0, Math.min(1.0, blend));
        float[] a = from.values();
        float[] b = to.values();
        for (int i = 0; i < a.length; i++) {
            a[i] = a[i] * (1.0F - t) + b[i] * t;
        }
        return Pose.of(a);
    }

    /**
     * Lowers the body until the lower foot touches the ground again: a leg rotated away from
     * straight down reaches 12 times the vertical part of its direction. A pose already dropped
     * further keeps its drop, so connecting twice changes nothing.
     */
    public static Pose connectGroundTorso(Pose pose) {
        float reach = Math.max(verticalReach(pose.leftLegX(), pose.leftLegY(), pose.leftLegZ()),
                verticalReach(pose.rightLegX(), pose.rightLegY(), pose.rightLegZ()));
        float[] v = pose.values();
        v[3] = Math.max(v[3], LIMB * (1.0F - reach));
        return Pose.of(v);
    }

    /** The vertical part of straight down turned by the part rotation order Z, Y, X. */
    private static float verticalReach(float x, float y, float z) {
        return (float) (Math.cos(z) * Math.cos(x) + Math.sin(z) * Math.sin(y) * Math.sin(x));
    }

    /** 0 below stride speed 0.025, 1 from 0.325, the same ramp the pose sampler uses. */
    private static float stride(float speed) {
        return (float) smootherstep((speed - 0.025F) / 0.300F);
    }

    /** How far a foot pushes: the positive half of its stride wave. */
    private static float push(float phase, boolean left) {
        float wave = (float) Math.sin(TAU * phase);
        return Math.max(0.0F, left ? wave : -wave);
    }

    /** How high a foot is lifted: an arch over 0.5 to 0.8 of its own stride, 0 elsewhere. */
    private static float lift(float phase, boolean left) {
        double own = phase + (left ? 0.0 : 0.5);
        own -= Math.floor(own);
        return own >= 0.5 && own < 0.8 ? (float) Math.sin(Math.PI * (own - 0.5) / 0.3) : 0.0F;
    }

    /** The ground stride pose of a style at a stride phase; still at strideSpeed 0.025 or less. */
    public static Pose sample(RollerSkateStyle style, float stridePhase, float strideSpeed) {
        Profile profile = Profile.of(style);
        float stride = stride(strideSpeed);
        float wave = (float) Math.sin(TAU * stridePhase);
        float pushL = push(stridePhase, true);
        float pushR = push(stridePhase, false);
        return connectGroundTorso(new Pose(profile.lean() * stride, profile.twist() * wave * stride, 0.0F, profile.crouch() * stride,
                (profile.kick() * pushL - profile.lift() * lift(stridePhase, true)) * stride,
                (profile.kick() * pushR - profile.lift() * lift(stridePhase, false)) * stride,
                -profile.toeOut() * pushL * stride, profile.toeOut() * pushR * stride,
                -(profile.stance() + profile.push() * pushL * stride), profile.stance() + profile.push() * pushR * stride,
                profile.armSwing() * wave * stride, -profile.armSwing() * wave * stride, 0.0F, 0.0F, -profile.armOut(), profile.armOut()));
    }

    /** The legs follow the hips by a style's share: fully in the sprint, less in the launch. */
    public static float legRootShiftPixels(RollerSkateStyle style, Pose pose) {
        return pose.hipShiftPixels() * Profile.of(style).rootFollow();
    }

    /** Extra stance width per leg: the style's full width standing, half of it at full stride. */
    public static float legRootSeparationPixels(RollerSkateStyle style, float speed) {
        return Profile.of(style).separation() * (1.0F - 0.5F * stride(speed));
    }

    /** The torso sways over the gliding foot: toward the right (negative x) while the left pushes. */
    public static float balanceTorsoShiftPixels(float stridePhase, float speed) {
        return -1.2F * (float) Math.sin(TAU * stridePhase) * stride(speed);
    }

    /** Share of a foot's toe-out twist to take back while it pushes, 0 to 1. */
    public static float kickTwistReduction(RollerSkateStyle style, float stridePhase, float strideSpeed, boolean left) {
        return Profile.of(style).kickSoften() * push(stridePhase, left) * stride(strideSpeed);
    }

    /** Scales each leg's twist by one minus its reduction, clamped to 0..1. */
    public static Pose softenKickTwist(Pose pose, float leftReduction, float rightReduction) {
        float[] v = pose.values();
        v[6] *= 1.0F - Math.max(0.0F, Math.min(1.0F, leftReduction));
        v[7] *= 1.0F - Math.max(0.0F, Math.min(1.0F, rightReduction));
        return Pose.of(v);
    }

    /**
     * Overlays a jump on the ground pose. In the air the normalized air time runs through the
     * tuning's phases: rise into the tuck, extend into the scissor, hold, return to the tuck, keep
     * it while retracting, reach down before landing. The recovery eases from the landing squat
     * back to the ground pose over the recovery ticks.
     */
    public static Pose applyJump(Pose ground, RollerSkateJumpStage stage, float tick, float launchSpeed) {
        if (stage == RollerSkateJumpStage.RECOVERY) {
            return connectGroundTorso(interpolate(LANDED, ground,
                    smootherstep(tick / RollerSkateJumpTuning.RECOVERY_TICKS)));
        }
        if (stage != RollerSkateJumpStage.AIR) {
            return ground;
        }
        double progress = tick / (double) Math.max(1, RollerSkateJumpTuning.airTicks(launchSpeed));
        double[] ends = {0.0, RollerSkateJumpTuning.RISE_END, RollerSkateJumpTuning.EXTEND_END,
                RollerSkateJumpTuning.HOLD_END, RollerSkateJumpTuning.RETURN_END,
                RollerSkateJumpTuning.RETRACT_END, RollerSkateJumpTuning.PRELAND_END};
        Pose[] keys = {ground, AIR_TUCK, AIR_EXTEND, AIR_EXTEND, AIR_TUCK, AIR_TUCK, AIR_REACH};
        for (int i = 1; i < ends.length; i++) {
            if (progress < ends[i]) {
                return interpolate(keys[i - 1], keys[i], smootherstep((progress - ends[i - 1]) / (ends[i] - ends[i - 1])));
            }
        }
        return AIR_REACH;
    }

    /**
     * A foot's wheels touch the ground except while it is lifted, and only a moving stride lifts
     * it: 1 standing still, down to 0 at the top of the lift at full stride.
     */
    public static float wheelContact(float stridePhase, float strideSpeed, boolean left) {
        return 1.0F - stride(strideSpeed) * lift(stridePhase, left);
    }
}
