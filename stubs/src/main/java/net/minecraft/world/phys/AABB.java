// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB(Vec3 from, Vec3 to) {
        this(from.x, from.y, from.z, to.x, to.y, to.z);
    }

    public double min(Direction.Axis axis) {
        return axis.choose(this.minX, this.minY, this.minZ);
    }

    public double max(Direction.Axis axis) {
        return axis.choose(this.maxX, this.maxY, this.maxZ);
    }

    public AABB move(double x, double y, double z) {
        return new AABB(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    public AABB move(Vec3 vec) {
        return this.move(vec.x, vec.y, vec.z);
    }

    public AABB inflate(double x, double y, double z) {
        return new AABB(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    public AABB inflate(double amount) {
        return this.inflate(amount, amount, amount);
    }

    public AABB deflate(double amount) {
        return this.inflate(-amount);
    }

    public AABB expandTowards(double x, double y, double z) {
        return new AABB(this.minX + Math.min(x, 0), this.minY + Math.min(y, 0), this.minZ + Math.min(z, 0),
                this.maxX + Math.max(x, 0), this.maxY + Math.max(y, 0), this.maxZ + Math.max(z, 0));
    }

    public AABB expandTowards(Vec3 vec) {
        return this.expandTowards(vec.x, vec.y, vec.z);
    }

    public AABB minmax(AABB other) {
        return new AABB(Math.min(this.minX, other.minX), Math.min(this.minY, other.minY), Math.min(this.minZ, other.minZ),
                Math.max(this.maxX, other.maxX), Math.max(this.maxY, other.maxY), Math.max(this.maxZ, other.maxZ));
    }

    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return this.minX < x2 && this.maxX > x1 && this.minY < y2 && this.maxY > y1 && this.minZ < z2 && this.maxZ > z1;
    }

    public boolean intersects(AABB other) {
        return this.intersects(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
    }

    public boolean contains(double x, double y, double z) {
        return x >= this.minX && x < this.maxX && y >= this.minY && y < this.maxY && z >= this.minZ && z < this.maxZ;
    }

    public boolean contains(Vec3 vec) {
        return this.contains(vec.x, vec.y, vec.z);
    }

    public double getXsize() {
        return this.maxX - this.minX;
    }

    public double getZsize() {
        return this.maxZ - this.minZ;
    }

    public Vec3 getCenter() {
        return new Vec3((this.minX + this.maxX) / 2, (this.minY + this.maxY) / 2, (this.minZ + this.maxZ) / 2);
    }

    /** The first of the boxes that the segment from start to end enters from outside, as a hit on the block at pos. */
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        // Boxes are tested where they stand; the game's clip first moves each box by pos, so here
        // they must already be in world space.
        Vec3 delta = to.subtract(from);
        double best = Double.MAX_VALUE;
        BlockHitResult hit = null;
        for (AABB box : boxes) {
            double enter = Double.NEGATIVE_INFINITY;
            double exit = Double.POSITIVE_INFINITY;
            Direction.Axis enterAxis = null;
            for (Direction.Axis axis : Direction.Axis.values()) {
                double start = axis.choose(from.x, from.y, from.z);
                double d = axis.choose(delta.x, delta.y, delta.z);
                // An axis counts as unmoving below 1.0E-12 here; the game skips the faces of an
                // axis that moves less than 1.0E-7.
                if (Math.abs(d) < 1.0E-12) {
                    if (start < box.min(axis) || start > box.max(axis)) {
                        enter = Double.POSITIVE_INFINITY;
                    }
                    continue;
                }
                double a = (box.min(axis) - start) / d;
                double b = (box.max(axis) - start) / d;
                if (Math.min(a, b) > enter) {
                    enter = Math.min(a, b);
                    enterAxis = axis;
                }
                exit = Math.min(exit, Math.max(a, b));
            }
            if (enterAxis != null && enter >= 0.0 && enter <= 1.0 && enter <= exit && enter < best) {
                best = enter;
                double d = enterAxis.choose(delta.x, delta.y, delta.z);
                Direction face = switch (enterAxis) {
                    case X -> d > 0 ? Direction.WEST : Direction.EAST;
                    case Y -> d > 0 ? Direction.DOWN : Direction.UP;
                    case Z -> d > 0 ? Direction.NORTH : Direction.SOUTH;
                };
                hit = new BlockHitResult(from.add(delta.scale(enter)), face, pos, false);
            }
        }
        return hit;
    }

    @Override
    public boolean equals(Object other) {
        // Uses ==, so 0.0 equals -0.0 and NaN equals nothing; the game compares each field with
        // Double.compare.
        return other instanceof AABB box && box.minX == this.minX && box.minY == this.minY && box.minZ == this.minZ
                && box.maxX == this.maxX && box.maxY == this.maxY && box.maxZ == this.maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + this.minX + ", " + this.minY + ", " + this.minZ + "] -> [" + this.maxX + ", " + this.maxY + ", " + this.maxZ + "]";
    }
}
