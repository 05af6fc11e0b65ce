// Stand-in for Minecraft's WorldBorder: a square centred on 0, 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/**
 * Fixed size and centre; Minecraft's border can be moved and resized.
 */
public class WorldBorder {
    private final double size = 5.9999968E7;

    public boolean isWithinBounds(double x, double z) {
        return Math.abs(x) < this.size / 2 && Math.abs(z) < this.size / 2;
    }

    public boolean isWithinBounds(BlockPos pos) {
        return this.isWithinBounds(pos.getX(), pos.getZ()) && this.isWithinBounds(pos.getX() + 1, pos.getZ() + 1);
    }

    public boolean isWithinBounds(AABB box) {
        return this.isWithinBounds(box.minX, box.minZ) && this.isWithinBounds(box.maxX - 1.0E-5, box.maxZ - 1.0E-5);
    }
}
