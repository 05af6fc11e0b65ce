// Stand-in for Minecraft's VoxelShape: a union of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public boolean isEmpty() {
        // Any listed box counts, even of zero size; the game's Shapes make boxes under 1.0E-7
        // thick empty.
        return this.boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return this.boxes;
    }

    public double max(Direction.Axis axis) {
        return this.boxes.stream().mapToDouble(box -> box.max(axis)).max().orElse(Double.NEGATIVE_INFINITY);
    }

    public double min(Direction.Axis axis) {
        return this.boxes.stream().mapToDouble(box -> box.min(axis)).min().orElse(Double.POSITIVE_INFINITY);
    }

    public VoxelShape move(double x, double y, double z) {
        return new VoxelShape(this.boxes.stream().map(box -> box.move(x, y, z)).toList());
    }

    public AABB bounds() {
        return this.boxes.stream().reduce(AABB::minmax).orElseThrow(() -> new UnsupportedOperationException("No bounds for empty shape."));
    }
}
