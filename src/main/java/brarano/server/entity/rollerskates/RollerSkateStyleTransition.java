package brarano.server.entity.rollerskates;

/**
 * Stateless per-frame interpolation between the three skating styles.
 *
 * <p>The style weights are advanced by a critically damped spring and then renormalized together
 * with their velocities so that the weights keep summing to one.
 */
public final class RollerSkateStyleTransition {

    private static final double RESPONSE = 0.4;
    /**
     * A 30-bit revision shifted left by 2 fills bits 2 to 31, leaving the two low bits for the
     * style id.
     */
    private static final int REVISION_MASK = (1 << 30) - 1;

    private RollerSkateStyleTransition() {}

    public record Weights(double starting, double alternate, double finalStyle) {
        public double forStyle(RollerSkateStyle style) {
            return switch (style) {
                case STARTING_ANIMATION -> starting;
                case ALTERNATE_ANIMATION -> alternate;
                case FINAL_ANIMATION -> finalStyle;
            };
        }

        public double combine(double startingValue, double alternateValue, double finalValue) {
            return starting * startingValue + alternate * alternateValue + finalStyle * finalValue;
        }
    }

    /** Style weights together with their spring velocities. */
    public record State(Weights weights, Weights velocity) {}

    public static State settled(RollerSkateStyle style) {
        return new State(
                new Weights(
                        style == RollerSkateStyle.STARTING_ANIMATION ? 1.0 : 0.0,
                        style == RollerSkateStyle.ALTERNATE_ANIMATION ? 1.0 : 0.0,
                        style == RollerSkateStyle.FINAL_ANIMATION ? 1.0 : 0.0),
                new Weights(0.0, 0.0, 0.0));
    }

    // The current velocity carries over when the target changes.
    public static State advance(State previous, RollerSkateStyle target, float elapsedTicks) {
        // Elapsed time is clamped to [0, 1] tick. Zero returns the same instance.
        double delta = Math.max(0.0, Math.min(1.0, elapsedTicks));
        if (delta == 0.0) {
            return previous;
        }
        Weights destination = settled(target).weights();
        double[] x = {
                previous.weights().starting(),
                previous.weights().alternate(),
                previous.weights().finalStyle()
        };
        double[] v = {
                previous.velocity().starting(),
                previous.velocity().alternate(),
                previous.velocity().finalStyle()
        };
        double[] goal = {destination.starting(), destination.alternate(), destination.finalStyle()};
        // Critically damped spring.
        double decay = Math.exp(-RESPONSE * delta);
        double weightSum = 0.0;
        double velocitySum = 0.0;
        boolean converged = true;
        for (int index = 0; index < x.length; index++) {
            double oldOffset = x[index] - goal[index];
            double oldVelocity = v[index];
            // Each weight follows the closed-form critically damped spring toward 0 or 1.
            x[index] = goal[index] + (oldOffset + (oldVelocity + RESPONSE * oldOffset) * delta) * decay;
            v[index] = (oldVelocity - RESPONSE * (oldVelocity + RESPONSE * oldOffset) * delta) * decay;
            // Snap tiny rounding errors at the bounds.
            if (x[index] < 0.0 && x[index] > -1.0E-12) {
                x[index] = 0.0;
            }
            if (x[index] > 1.0 && x[index] < 1.000000000001) {
                x[index] = 1.0;
            }
            weightSum += x[index];
            velocitySum += v[index];
            // Once every weight and velocity is within 1e-12 of rest, the exact settled state
            // replaces the drifting values.
            converged &= Math.abs(x[index] - goal[index]) < 1.0E-12 && Math.abs(v[index]) < 1.0E-12;
        }
        if (converged) {
            return settled(target);
        }
        // Renormalize the weights to sum to one and adjust the velocities to match.
        for (int index = 0; index < x.length; index++) {
            // This is the quotient-rule derivative of x / sum. It keeps the renormalized
            // velocities summing to zero along with the weights summing to one.
            v[index] = (v[index] * weightSum - x[index] * velocitySum) / (weightSum * weightSum);
            x[index] /= weightSum;
        }
        return new State(
                new Weights(x[0], x[1], x[2]),
                new Weights(v[0], v[1], v[2]));
    }

    /** The low two bits hold the target style; the upper 30 bits hold the revision, compared with wraparound. */
    public static int stamp(int revision, RollerSkateStyle target) {
        // Revision 5 with STARTING_ANIMATION (id 3) gives (5 << 2) | 3 = 23. Revisions above 30
        // bits wrap.
        return ((revision & REVISION_MASK) << 2) | target.id();
    }

    public static boolean newerStamp(int incoming, int current) {
        // The difference is taken modulo 2^30 and counts as newer only within half the range.
        // Current 2^30 - 1 with incoming 0 gives 1, which is newer. Equal revisions are never
        // newer.
        int difference = ((incoming >>> 2) - (current >>> 2)) & REVISION_MASK;
        return difference > 0 && difference < (REVISION_MASK + 1) / 2;
    }

    public static RollerSkateStyle target(int stamp) {
        // Low bits of 2 decode to FINAL_ANIMATION through byId.
        return RollerSkateStyle.byId(stamp & 0b11);
    }
}
