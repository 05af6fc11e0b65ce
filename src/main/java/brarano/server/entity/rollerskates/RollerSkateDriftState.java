/*
 * Turns rider input and speed into targets, then eases three values (drift from coasting,
 * propulsion and lean) toward them with critically damped springs. Callers take targets from the
 * current input, pass them with the previous State and the elapsed ticks to advance, and feed the
 * propulsion value into animationSpeed. Each State is an immutable record, so the caller keeps the
 * latest one.
 */
package brarano.server.entity.rollerskates;

/**
 * Spring-smoothed blends for a skater's coasting, propulsion and steering lean.
 */
public final class RollerSkateDriftState {

    /** Values the springs move towards. */
    public record Targets(boolean coasting, boolean propelling, float lean) {}

    /**
     * The velocity is carried alongside the value so motion stays smooth when a target flips.
     */
    public record Spring(float value, float velocity) {}

    public record State(Spring drift, Spring propulsion, Spring lean) {}

    public static final State IDLE = new State(new Spring(0.0F, 0.0F), new Spring(0.0F, 0.0F), new Spring(0.0F, 0.0F));
    public static final Targets INACTIVE = new Targets(false, false, 0.0F);

    /**
     * Drift builds at rate 0.90 and fades at 1.40, so it fades faster than it builds. Propulsion
     * uses the faster rate in both directions.
     */
    private static final double ENTER_RESPONSE = 0.90;
    private static final double EXIT_RESPONSE = 1.40;
    private static final double LEAN_RESPONSE = 0.85;

    private RollerSkateDriftState() {}

    /**
     * No rider gives INACTIVE. Lean applies only while coasting: the yaw step is divided by 12 and
     * clamped, so 6 degrees per tick gives 0.5.
     */
    public static Targets targets(boolean driverRiding, double forwardInput, double horizontalSpeedPerTick,
            double minimumEngagedSpeedPerTick, double yawStepDegrees) {
        if (!driverRiding) {
            return INACTIVE;
        }
        boolean coasting = RollerSkateAnimationSequence.isCoasting(forwardInput, horizontalSpeedPerTick, minimumEngagedSpeedPerTick);
        boolean propelling = forwardInput > 0.01;
        float lean = coasting ? (float) clamp(yawStepDegrees / 12.0, -1.0, 1.0) : 0.0F;
        return new Targets(coasting, propelling, lean);
    }

    /** Advances each value by a critically damped spring. */
    public static State advance(State previous, Targets target, float deltaTicks) {
        // Each call covers at most one tick, and zero or negative time returns the previous state
        // unchanged.
        double delta = clamp(deltaTicks, 0.0, 1.0);
        if (delta == 0.0) {
            return previous;
        }
        return new State(
                spring(previous.drift(), target.coasting() ? 1.0 : 0.0, target.coasting() ? ENTER_RESPONSE : EXIT_RESPONSE,
                        delta, 0.0, 1.0),
                spring(previous.propulsion(), target.propelling() ? 1.0 : 0.0, EXIT_RESPONSE, delta, 0.0, 1.0),
                spring(previous.lean(), target.lean(), LEAN_RESPONSE, delta, -1.0, 1.0));
    }

    /** Blends from the actual speed towards the powered speed by the propulsion blend. */
    public static float animationSpeed(float actualSpeed, float poweredSpeed, float propulsionBlend) {
        // The powered speed is raised to at least the actual speed, so blending never drops below
        // actual. Example: actual 0.3, powered 0.8 and blend 0.5 give 0.55.
        float actual = (float) clamp(actualSpeed, 0.0, 1.0);
        float powered = (float) clamp(poweredSpeed, actual, 1.0);
        return actual + (powered - actual) * (float) clamp(propulsionBlend, 0.0, 1.0);
    }

    private static Spring spring(Spring spring, double target, double response, double elapsedTicks,
            double minimum, double maximum) {
        double clampedTarget = clamp(target, minimum, maximum);
        double displacement = spring.value() - clampedTarget;
        double temporaryVelocity = spring.velocity() + response * displacement;
        double decay = Math.exp(-response * elapsedTicks);
        // This is the closed-form critically damped solution x(t) = (x0 + (v0 + r·x0)t)e^(-rt),
        // with the response acting as r.
        double value = clampedTarget + (displacement + temporaryVelocity * elapsedTicks) * decay;
        double velocity = (spring.velocity() - response * temporaryVelocity * elapsedTicks) * decay;
        // Stop at the bounds instead of overshooting them.
        if (value < minimum || value > maximum) {
            // A value that overshoots is pinned at the bound and its velocity is zeroed.
            return new Spring((float) clamp(value, minimum, maximum), 0.0F);
        }
        return new Spring((float) value, (float) velocity);
    }

    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
