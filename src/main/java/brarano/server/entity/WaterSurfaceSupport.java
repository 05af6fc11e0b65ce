/*
 * Finds the highest water surface under an entity's box, so it can stand on water or land on it.
 * Both public entry points go through one shared search that samples five columns, the box center
 * and four slightly inset corners, over a band of heights. The search returns the top surface
 * inside that band. The caller's check in WaterSurfaceMath then decides whether to keep the
 * contact or return null.
 */
package brarano.server.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class WaterSurfaceSupport {
    private WaterSurfaceSupport() {
    }

    /**
     * The band runs from radius below the box bottom to radius above it.
     */
    public static Contact findStanding(Level level, AABB boundingBox, double radius) {
        Contact contact = findHighestSurface(
                level,
                boundingBox,
                boundingBox.minY - radius,
                boundingBox.minY + radius
        );
        return contact != null && WaterSurfaceMath.standing(boundingBox.minY, contact.surfaceY(), radius) ? contact : null;
    }

    public static Contact findLanding(Level level, AABB boundingBox, Vec3 requestedDelta, double radius) {
        // Only a downward move can land, so zero, upward and near-zero deltas return null.
        if (requestedDelta.y >= -1.0E-7) {
            return null;
        }

        // Only the horizontal part of the move is applied, so the sampled columns sit where the
        // box ends up. The vertical reach is covered instead by a band from the predicted bottom
        // minus radius to the current bottom plus radius.
        AABB horizontalBounds = boundingBox.move(requestedDelta.x, 0.0, requestedDelta.z);
        Contact contact = findHighestSurface(
                level,
                horizontalBounds,
                boundingBox.minY + requestedDelta.y - radius,
                boundingBox.minY + radius
        );
        return contact != null && WaterSurfaceMath.crosses(boundingBox.minY, requestedDelta.y, contact.surfaceY(), radius)
                ? contact
                : null;
    }

    private static Contact findHighestSurface(Level level, AABB boundingBox, double minimumSurfaceY, double maximumSurfaceY) {
        // Keeps samples inside narrow boxes: width 0.6 gives min(0.05, 0.15) = 0.05, and width 0.1
        // gives 0.025.
        double inset = Math.min(0.05, boundingBox.getXsize() * 0.25);
        double minX = boundingBox.minX + inset;
        double maxX = boundingBox.maxX - inset;
        double minZ = boundingBox.minZ + Math.min(0.05, boundingBox.getZsize() * 0.25);
        double maxZ = boundingBox.maxZ - Math.min(0.05, boundingBox.getZsize() * 0.25);
        double centerX = (boundingBox.minX + boundingBox.maxX) * 0.5;
        double centerZ = (boundingBox.minZ + boundingBox.maxZ) * 0.5;
        // Sample the center and the four slightly inset corners of the box.
        double[] xPositions = {centerX, minX, maxX, minX, maxX};
        double[] zPositions = {centerZ, minZ, minZ, maxZ, maxZ};
        double highestSurface = Double.NEGATIVE_INFINITY;
        // Scans one extra row on each side of the band. For example, a band of 63.7..64.1 scans
        // rows 62..65.
        int minimumBlockY = (int) Math.floor(minimumSurfaceY) - 1;
        int maximumBlockY = (int) Math.floor(maximumSurfaceY) + 1;

        for (int sample = 0; sample < xPositions.length; sample++) {
            for (int blockY = minimumBlockY; blockY <= maximumBlockY; blockY++) {
                BlockPos position = BlockPos.containing(xPositions[sample], blockY + 0.5, zPositions[sample]);
                // Unloaded chunks are skipped, not loaded.
                if (!level.hasChunkAt(position)) {
                    continue;
                }

                FluidState fluidState = level.getFluidState(position);
                if (!fluidState.is(FluidTags.WATER)) {
                    continue;
                }

                // For example, water in row 63 with fluid height 0.889 gives a surface at 63.889.
                double surfaceY = position.getY() + fluidState.getHeight(level, position);
                if (surfaceY >= minimumSurfaceY - 1.0E-7 && surfaceY <= maximumSurfaceY + 1.0E-7 && surfaceY > highestSurface) {
                    highestSurface = surfaceY;
                }
            }
        }

        // Stays negative infinity, and so returns null, when no sample found water inside the
        // band.
        return Double.isFinite(highestSurface) ? new Contact(highestSurface) : null;
    }

    public record Contact(double surfaceY) {
    }
}
