package brarano.server.entity;

/** Small vertical-collision rules for standing on a surface. */
public final class WaterSurfaceMath {
    private WaterSurfaceMath() {
    }

    /** A body accepts the surface as ground when their lowest points are aligned within the tolerance. */
    public static boolean standing(double bottomY, double surfaceY, double tolerance) {
        // Non-finite inputs read as 0, and a negative tolerance reads as 0.
        return Math.abs(finite(bottomY) - finite(surfaceY)) <= Math.max(0.0D, finite(tolerance));
    }

    /** Whether a downward motion starting at or above the surface would reach or cross it. */
    public static boolean crosses(double currentBottomY, double requestedVertical, double surfaceY,
                                  double tolerance) {
        double current = finite(currentBottomY);
        double motion = finite(requestedVertical);
        double surface = finite(surfaceY);
        double margin = Math.max(0.0D, finite(tolerance));
        // Only real downward motion counts. The start may sit up to the margin below the surface.
        return motion < -1.0E-7D
                && current >= surface - margin
                && current + motion <= surface + margin;
    }

    /** Limits a crossing downward motion so the body ends on the surface. */
    public static double clampDownwardMotion(double currentBottomY, double requestedVertical,
                                             double surfaceY, double tolerance) {
        if (!crosses(currentBottomY, requestedVertical, surfaceY, tolerance)) {
            return finite(requestedVertical);
        }
        // Bottom 65.2, motion -0.5, surface 65.0 gives max(-0.5, -0.2) = -0.2. A start within the
        // margin below the surface gives a small upward value.
        return Math.max(finite(requestedVertical), finite(surfaceY) - finite(currentBottomY));
    }

    private static double finite(double value) {
        return Double.isFinite(value) ? value : 0.0D;
    }
}
