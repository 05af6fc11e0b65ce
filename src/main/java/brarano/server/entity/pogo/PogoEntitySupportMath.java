/*
 * Pure contact tests shared by the entity support lookups. Every vertical input goes through
 * finite, so NaN or infinity counts as 0.
 */
package brarano.server.entity.pogo;

/** Shared contact predicates for living and ridden support surfaces. */
public final class PogoEntitySupportMath {
    public static final double HORIZONTAL_EPSILON = 0.02;
    public static final double STANDING_TOLERANCE = 0.14;
    public static final double LANDING_TOLERANCE = 0.04;

    private PogoEntitySupportMath() {}

    public static boolean horizontalOverlap(
            double minX, double maxX, double minZ, double maxZ,
            double otherMinX, double otherMaxX, double otherMinZ, double otherMaxZ) {
        // Each axis must overlap by more than HORIZONTAL_EPSILON. Boxes spanning 0 to 1 and 0.99
        // to 2 in X give 1 > 1.01, which is false, so grazing edges do not count.
        return maxX > otherMinX + HORIZONTAL_EPSILON && minX < otherMaxX - HORIZONTAL_EPSILON
                && maxZ > otherMinZ + HORIZONTAL_EPSILON && minZ < otherMaxZ - HORIZONTAL_EPSILON;
    }

    public static boolean standingOn(double bottomY, double topY) {
        return Math.abs(finite(bottomY) - finite(topY)) <= STANDING_TOLERANCE;
    }

    public static boolean crossesTop(
            double currentBottomY, double requestedVertical, double topY) {
        double bottom = finite(currentBottomY);
        double motion = finite(requestedVertical);
        double top = finite(topY);
        // Example: bottom 65.0, motion -0.3, top 64.8. The top is not above 65.04, and 64.7 is at
        // most 64.84, so the move crosses. clampDownwardMotion then returns max(-0.3, -0.2) =
        // -0.2, landing exactly on the top.
        if (motion >= -1.0E-7 || top > bottom + LANDING_TOLERANCE) return false;
        return bottom + motion <= top + LANDING_TOLERANCE;
    }

    public static double clampDownwardMotion(
            double currentBottomY, double requestedVertical, double topY) {
        if (!crossesTop(currentBottomY, requestedVertical, topY)) {
            return finite(requestedVertical);
        }
        return Math.max(finite(requestedVertical), finite(topY) - finite(currentBottomY));
    }

    private static double finite(double value) {
        return Double.isFinite(value) ? value : 0;
    }
}
