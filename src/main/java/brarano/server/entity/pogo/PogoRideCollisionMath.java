package brarano.server.entity.pogo;

/** Minecraft-independent swept AABB collision and impulse math for pogo ride bounces. */
public final class PogoRideCollisionMath {
    private static final double EPSILON = 1.0e-8;
    /** Share of the approach speed returned as rebound speed. */
    private static final double RESTITUTION = 0.65;

    private PogoRideCollisionMath() {}

    /** Axis-aligned box given by its minimum and maximum corners. */
    public record Bounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {}

    /** Earliest contact time in [0, 1] and the horizontal normal from ride to pogo. */
    public record Contact(double fraction, double normalX, double normalZ) {}

    private record Interval(double entry, double exit) {}

    /**
     * Sweeps the pogo bounds against the ride bounds along the relative motion. An overlap that already
     * exists only counts when the pogo is inside the ride's side band rather than on its top face, and
     * contacts that are entered vertically first or that are moving apart are ignored.
     */
    public static Contact sweep(Bounds pogo, Bounds ride, double vx, double vy, double vz) {
        // Non-finite motion never yields a contact.
        if (!Double.isFinite(vx) || !Double.isFinite(vy) || !Double.isFinite(vz)) return null;
        Interval x = interval(pogo.minX, pogo.maxX, ride.minX, ride.maxX, vx);
        Interval y = interval(pogo.minY, pogo.maxY, ride.minY, ride.maxY, vy);
        Interval z = interval(pogo.minZ, pogo.maxZ, ride.minZ, ride.maxZ, vz);
        if (x == null || y == null || z == null) return null;
        // The boxes overlap only after the last axis enters and before the first axis exits.
        double entry = Math.max(x.entry, Math.max(y.entry, z.entry));
        double exit = Math.min(x.exit, Math.min(y.exit, z.exit));
        // No contact is reported when the boxes never overlap in time, when they separated before
        // this tick, or when contact would begin after this tick.
        if (entry > exit || exit < 0.0 || entry > 1.0) return null;
        double nx;
        double nz;
        // A negative entry means the boxes already overlap at the start of the sweep.
        if (entry < 0.0) {
            double overlapX = Math.min(pogo.maxX - ride.minX, ride.maxX - pogo.minX);
            double overlapZ = Math.min(pogo.maxZ - ride.minZ, ride.maxZ - pogo.minZ);
            // Overlaps within 0.14 of the ride's top or 0.04 of its bottom count as top or bottom
            // contact and are ignored.
            if (pogo.minY >= ride.maxY - 0.14 || pogo.maxY <= ride.minY + 0.04) return null;
            // The normal follows the axis of shallower overlap; on a tie, X is chosen.
            boolean horizontalX = overlapX <= overlapZ;
            double separation = horizontalX ? pogo.minX + pogo.maxX - ride.minX - ride.maxX
                    : pogo.minZ + pogo.maxZ - ride.minZ - ride.maxZ;
            double velocity = horizontalX ? vx : vz;
            // If the centres line up, the normal points against the velocity on that axis.
            double sign = Math.abs(separation) > EPSILON ? Math.signum(separation) : -Math.signum(velocity);
            nx = horizontalX ? sign : 0.0;
            nz = horizontalX ? 0.0 : sign;
        } else {
            // A contact is ignored when the vertical axis enters last or at the same time as the
            // others, since that is a landing or a hit from below.
            if (y.entry >= Math.max(x.entry, z.entry) - EPSILON) return null;
            boolean horizontalX = x.entry >= z.entry;
            nx = horizontalX ? -Math.signum(vx) : 0.0;
            nz = horizontalX ? 0.0 : -Math.signum(vz);
        }
        // Only approaching motion counts: the velocity along the normal must be negative. An
        // existing overlap reports fraction 0.
        return vx * nx + vz * nz < -EPSILON ? new Contact(Math.max(0.0, entry), nx, nz) : null;
    }

    /** Reflects the pogo's relative horizontal velocity and then applies the pogo speed caps. */
    public static PogoPhysics.Horizontal rebound(double pogoVx, double pogoVz,
            double rideVx, double rideVz, double normalX, double normalZ) {
        double length = Math.hypot(normalX, normalZ);
        if (!Double.isFinite(length) || length <= EPSILON) {
            return PogoPhysics.cap(pogoVx, pogoVz);
        }
        double nx = normalX / length;
        double nz = normalZ / length;
        double relativeNormal = (PogoPhysics.finite(pogoVx) - PogoPhysics.finite(rideVx)) * nx
                + (PogoPhysics.finite(pogoVz) - PogoPhysics.finite(rideVz)) * nz;
        if (relativeNormal >= -EPSILON) return PogoPhysics.cap(pogoVx, pogoVz);
        // For example, a relative normal speed of -0.2 gives an impulse of 0.33, which turns the
        // relative speed into +0.13.
        double impulse = -(1.0 + RESTITUTION) * relativeNormal;
        return PogoPhysics.cap(pogoVx + impulse * nx, pogoVz + impulse * nz);
    }

    private static Interval interval(double pogoMin, double pogoMax, double rideMin, double rideMax,
                                     double velocity) {
        if (Math.abs(velocity) <= EPSILON) {
            // Without motion on this axis the boxes either overlap for all time or never.
            return pogoMax <= rideMin + EPSILON || pogoMin >= rideMax - EPSILON
                    ? null : new Interval(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
        }
        // These times are fractions of this tick's relative motion. For example, with the pogo's
        // max at 0, the ride's min at 1 and a velocity of 2, first is 0.5.
        double first = (rideMin - pogoMax) / velocity;
        double second = (rideMax - pogoMin) / velocity;
        return new Interval(Math.min(first, second), Math.max(first, second));
    }
}
