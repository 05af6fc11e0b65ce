/*
 * Gives vertical velocity for a pogo in flight, without launch impulses. Gravity (0.025 under
 * water, 0 with noGravity) is subtracted, then the result is scaled by retention and clamped to
 * terminal speed in both directions.
 */
package brarano.server.entity.pogo;

/** Bounded vertical bookkeeping for a Mob-mounted pogo in flight. */
public final class PogoMaceFlight {
    private PogoMaceFlight() {}

    public static double boundedVertical(double velocity) {
        return PogoPhysics.clamp(velocity, -PogoTuning.TERMINAL_SPEED, PogoTuning.TERMINAL_SPEED);
    }

    public static double vertical(double previous, boolean submerged, boolean noGravity) {
        double gravity = noGravity ? 0 : submerged ? 0.025 : PogoTuning.GRAVITY;
        double retention = submerged ? PogoTuning.WATER_RETENTION : PogoTuning.VERTICAL_RETENTION;
        return boundedVertical((PogoPhysics.finite(previous) - gravity) * retention);
    }
}
