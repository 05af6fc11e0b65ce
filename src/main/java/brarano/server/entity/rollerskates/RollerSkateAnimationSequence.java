/*
 * Static helpers that pick which skating style plays, advance the sequence tick, and shape
 * animation speed, stride phase and the braking pose. nextStyle moves from the starting style to
 * the alternate style once a countdown kept by the caller reaches zero, and forces the final style
 * from tick 300 on. nextSequenceTick holds a coasting rider just short of that tick.
 * startupSpeedRatio and startupCadenceScale lift low speeds by a smootherstep ramp over the first
 * 80 ticks for the non-final styles, and advanceStride combines the per-style advances using
 * RollerSkateStyleTransition weights. The class keeps no state, so callers carry ticks, phase and
 * blends from one call to the next.
 */
package brarano.server.entity.rollerskates;

/** Animation timing and startup-smoothing rules for the roller skate model. */
public final class RollerSkateAnimationSequence {

    /**
     * These aliases let the rest of the class name the styles by their role in the sequence.
     */
    public static final RollerSkateStyle STARTING_ANIMATION = RollerSkateStyle.STARTING_ANIMATION;
    public static final RollerSkateStyle ALTERNATE_ANIMATION = RollerSkateStyle.ALTERNATE_ANIMATION;
    public static final RollerSkateStyle FINAL_ANIMATION = RollerSkateStyle.FINAL_ANIMATION;
    /**
     * Lower bound in ticks for a style interval; firstStyleInterval never returns less than this.
     */
    public static final int MIN_STYLE_INTERVAL_TICKS = 100;
    public static final int MAX_STYLE_INTERVAL_TICKS = 160;
    /**
     * Ticks taken off the normal interval so that the first switch comes sooner.
     */
    public static final int FIRST_STYLE_ADVANCE_TICKS = 40;
    /**
     * From this sequence tick on, nextStyle always returns FINAL_ANIMATION, and nextSequenceTick
     * keeps coasting riders one tick short of it.
     */
    public static final int FINAL_ANIMATION_TICK = 300;
    /** Length of a transition between two styles. */
    public static final int STYLE_TRANSITION_TICKS = 16;
    /**
     * Ticks over which the startup ramp rises from its floor to 1; at tick 40 the progress is 0.5.
     */
    public static final int STARTUP_RAMP_TICKS = 80;
    /**
     * A drop counts as slowing only if it exceeds the larger of this absolute amount and 8% of the
     * previous speed; at 0.5 per tick the threshold is 0.04.
     */
    public static final double SLOWDOWN_EPSILON = 0.035;
    public static final double SLOWDOWN_RELATIVE_DROP = 0.08;
    /**
     * Startup floors: the speed ratio starts at 0.12 and the cadence scale at 0.25 on tick 0.
     */
    public static final float STARTUP_ANIMATION_FLOOR = 0.12F;
    public static final float STARTUP_CADENCE_FLOOR = 0.25F;
    /** Speed ratio below which the braking pose starts to blend in. */
    public static final float SLOWDOWN_START_RATIO = 0.36F;
    /** Speed ratio at which the braking pose reaches full strength. */
    public static final float SLOWDOWN_FULL_RATIO = 0.10F;

    /**
     * Only the static methods are used.
     */
    private RollerSkateAnimationSequence() {
    }

    /**
     * The tick check comes first, so the final style wins regardless of the countdown. Before tick
     * 300 only the starting style changes, and only when the countdown is zero or less; the
     * alternate and final styles are returned unchanged.
     */
    public static RollerSkateStyle nextStyle(RollerSkateStyle current, int sequenceTick, int switchCountdown) {
        if (sequenceTick >= FINAL_ANIMATION_TICK) {
            return FINAL_ANIMATION;
        }
        if (current == STARTING_ANIMATION && switchCountdown <= 0) {
            return ALTERNATE_ANIMATION;
        }
        return current;
    }

    /**
     * A normal interval of 160 gives 120; 130 gives 90, which is raised to 100.
     */
    public static int firstStyleInterval(int normalInterval) {
        return Math.max(MIN_STYLE_INTERVAL_TICKS, normalInterval - FIRST_STYLE_ADVANCE_TICKS);
    }

    /**
     * A negative previous speed always yields false. Example: going from 0.2 to 0.16 is a drop of
     * 0.04, which is more than max(0.035, 0.016), so the result is true.
     */
    public static boolean slowedDown(double previousSpeedPerTick, double speedPerTick) {
        if (previousSpeedPerTick < 0.0) {
            return false;
        }
        double drop = previousSpeedPerTick - speedPerTick;
        return drop > Math.max(SLOWDOWN_EPSILON, previousSpeedPerTick * SLOWDOWN_RELATIVE_DROP);
    }

    /** Reverse input always counts as slowing; otherwise only a speed drop while not steering. */
    public static boolean slowedDown(double previousSpeedPerTick, double speedPerTick, boolean steering, double forwardInput) {
        // Backward input beyond the 0.01 dead zone counts as slowing even while steering or
        // speeding up.
        if (forwardInput < -0.01) {
            return true;
        }
        // While steering, the speed-drop test is skipped.
        return !steering && slowedDown(previousSpeedPerTick, speedPerTick);
    }

    /**
     * Both conditions are needed: no input beyond the 0.01 dead zone in either direction, and a
     * speed strictly above the caller's engaged minimum.
     */
    public static boolean isCoasting(double forwardInput, double horizontalSpeedPerTick, double minimumEngagedSpeedPerTick) {
        return Math.abs(forwardInput) <= 0.01 && horizontalSpeedPerTick > minimumEngagedSpeedPerTick;
    }

    /** Coasting never pauses the sequence for a slowdown. */
    public static boolean shouldPauseForSlowdown(
            double previousSpeedPerTick,
            double speedPerTick,
            boolean steering,
            double forwardInput,
            boolean coasting) {
        return !coasting && slowedDown(previousSpeedPerTick, speedPerTick, steering, forwardInput);
    }

    /**
     * Negative ticks restart from 0, so the result is at least 1. Coasting caps the tick at 299,
     * so coasting alone never reaches the final style: 299 while coasting stays 299, and 299 while
     * not coasting becomes 300.
     */
    public static int nextSequenceTick(int currentTick, boolean coasting) {
        int next = Math.max(0, currentTick) + 1;
        return coasting ? Math.min(next, FINAL_ANIMATION_TICK - 1) : next;
    }

    /**
     * The final style and ratios of 0.001 or below pass through unchanged, so a skater at rest
     * gets no ramp. Otherwise the result is at least the ramp: 0.12 at tick 0, 0.12 + 0.88 × 0.5 =
     * 0.56 at tick 40, and 1 from tick 80 on.
     */
    public static float startupSpeedRatio(RollerSkateStyle style, int sequenceTick, float actualSpeedRatio, float partialTick) {
        if (style == FINAL_ANIMATION || actualSpeedRatio <= 0.001F) {
            return actualSpeedRatio;
        }
        // Clamping the partial tick keeps the interpolation inside the current tick.
        float startupTick = sequenceTick + clamp(partialTick, 0.0F, 1.0F);
        float progress = clamp(startupTick / STARTUP_RAMP_TICKS, 0.0F, 1.0F);
        float ramp = STARTUP_ANIMATION_FLOOR + (1.0F - STARTUP_ANIMATION_FLOOR) * (float) smootherstep(progress);
        return Math.max(actualSpeedRatio, ramp);
    }

    /**
     * Both styles are evaluated at the same moment and mixed linearly by the clamped blend: 0
     * gives the fromStyle value and 1 gives the toStyle value.
     */
    public static float startupSpeedRatio(
            RollerSkateStyle fromStyle,
            RollerSkateStyle toStyle,
            float styleBlend,
            int sequenceTick,
            float actualSpeedRatio,
            float partialTick) {
        float fromSpeed = startupSpeedRatio(fromStyle, sequenceTick, actualSpeedRatio, partialTick);
        float toSpeed = startupSpeedRatio(toStyle, sequenceTick, actualSpeedRatio, partialTick);
        return fromSpeed + (toSpeed - fromSpeed) * clamp(styleBlend, 0.0F, 1.0F);
    }

    /** Scales the animation phase clock during the startup ramp. */
    public static float startupCadenceScale(RollerSkateStyle style, int sequenceTick, float actualSpeedRatio, float partialTick) {
        if (style == FINAL_ANIMATION) {
            return 1.0F;
        }
        float startupTick = sequenceTick + clamp(partialTick, 0.0F, 1.0F);
        float progress = clamp(startupTick / STARTUP_RAMP_TICKS, 0.0F, 1.0F);
        float ramp = STARTUP_CADENCE_FLOOR + (1.0F - STARTUP_CADENCE_FLOOR) * (float) smootherstep(progress);
        // Unlike the speed ratio, there is no near-zero cutoff here, so at rest on tick 0 the
        // cadence still gets 0.25. The actual ratio is capped at 1.
        return Math.max(clamp(actualSpeedRatio, 0.0F, 1.0F), ramp);
    }

    /** Blends the per-style startup speed ratios by the transition weights. */
    public static float startupSpeedRatio(
            RollerSkateStyleTransition.Weights weights,
            int sequenceTick,
            float actualSpeedRatio,
            float partialTick) {
        // The final term is always the actual ratio, because that overload passes it through
        // unchanged.
        return (float) weights.combine(
                startupSpeedRatio(STARTING_ANIMATION, sequenceTick, actualSpeedRatio, partialTick),
                startupSpeedRatio(ALTERNATE_ANIMATION, sequenceTick, actualSpeedRatio, partialTick),
                startupSpeedRatio(FINAL_ANIMATION, sequenceTick, actualSpeedRatio, partialTick));
    }

    /** Advances the stride phase by the weighted per-style advance, wrapped to [0, 1). */
    public static float advanceStride(
            float phase,
            RollerSkateStyleTransition.Weights weights,
            int sequenceTick,
            float actualSpeedRatio,
            float animationSpeedRatio,
            boolean propelling) {
        // Propelling drives the phase with the animation speed, otherwise with the actual speed.
        float speedRatio = propelling ? animationSpeedRatio : actualSpeedRatio;
        // A partial tick of 0 is used because the stride advances once per whole tick. The final
        // style gets no cadence factor, because its scale would be 1.
        double startingAdvance = RollerSkatePhysics.strideAdvancePerTick(speedRatio, STARTING_ANIMATION)
                * startupCadenceScale(STARTING_ANIMATION, sequenceTick, actualSpeedRatio, 0.0F);
        double alternateAdvance = RollerSkatePhysics.strideAdvancePerTick(speedRatio, ALTERNATE_ANIMATION)
                * startupCadenceScale(ALTERNATE_ANIMATION, sequenceTick, actualSpeedRatio, 0.0F);
        double finalAdvance = RollerSkatePhysics.strideAdvancePerTick(speedRatio, FINAL_ANIMATION);
        double next = phase + weights.combine(startingAdvance, alternateAdvance, finalAdvance);
        // Subtracting the floor wraps negative sums into [0, 1) as well; for example, 0.9 + 0.25 =
        // 1.15 becomes 0.15.
        return (float) (next - Math.floor(next));
    }

    /**
     * A deliberate brake forces the full pose. Otherwise the pose grows as the ratio falls from
     * 0.36 to 0.10; a ratio of 0.23 gives a linear value of 0.5, and smootherstep keeps it at 0.5.
     */
    public static float slowdownBlendTarget(float speedRatio, boolean generalSlowdown, boolean deliberateBrake) {
        if (!generalSlowdown) {
            return 0.0F;
        }
        if (deliberateBrake) {
            return 1.0F;
        }
        float linear = clamp(
                (SLOWDOWN_START_RATIO - speedRatio) / (SLOWDOWN_START_RATIO - SLOWDOWN_FULL_RATIO),
                0.0F,
                1.0F);
        return (float) smootherstep(linear);
    }

    /**
     * Moves at most maximumStep toward the target and lands exactly on it when it is within reach.
     * A negative step is treated as 0. Example: from 0.2 toward 1 with a step of 0.3 gives 0.5.
     */
    public static float approachBlend(float current, float target, float maximumStep) {
        current = clamp(current, 0.0F, 1.0F);
        target = clamp(target, 0.0F, 1.0F);
        float delta = target - current;
        float step = Math.max(0.0F, maximumStep);
        return Math.abs(delta) <= step ? target : current + Math.copySign(step, delta);
    }

    /** Fixed-length smootherstep transition between two styles. */
    public static float styleBlend(RollerSkateStyle from, RollerSkateStyle to, int transitionTick, float partialTick) {
        // Equal styles give 1 at once. Otherwise tick 8 gives 0.5 and tick 16 or later gives 1.
        return from == to
                ? 1.0F
                : (float) smootherstep(clamp((transitionTick + partialTick) / (double) STYLE_TRANSITION_TICKS, 0.0, 1.0));
    }

    /**
     * The quintic 6t^5 - 15t^4 + 10t^3 has zero slope and zero curvature at 0 and at 1; clamped
     * inputs outside [0, 1] give 0 or 1.
     */
    public static double smootherstep(double value) {
        double t = clamp(value, 0.0, 1.0);
        return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
    }

    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
