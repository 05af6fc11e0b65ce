// Stand-in for Minecraft's DismountHelper: where a rider can step off.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class DismountHelper {
    private DismountHelper() {
    }

    /** Column offsets to try around a vehicle facing the given way: the sides, then the corners behind and ahead, then behind, then ahead. */
    public static int[][] offsetsForDirection(Direction direction) {
        Direction right = direction.getClockWise();
        Direction left = right.getOpposite();
        Direction back = direction.getOpposite();
        return new int[][] {
                {right.getStepX(), right.getStepZ()},
                {left.getStepX(), left.getStepZ()},
                {back.getStepX() + right.getStepX(), back.getStepZ() + right.getStepZ()},
                {back.getStepX() + left.getStepX(), back.getStepZ() + left.getStepZ()},
                {direction.getStepX() + right.getStepX(), direction.getStepZ() + right.getStepZ()},
                {direction.getStepX() + left.getStepX(), direction.getStepZ() + left.getStepZ()},
                {back.getStepX(), back.getStepZ()},
                {direction.getStepX(), direction.getStepZ()}};
    }

    /**
     * The spot on the floor of the column at pos (the block there or the one below) where an
     * entity of the type fits, or null.
     */
    public static Vec3 findSafeDismountLocation(EntityType<?> type, CollisionGetter level, BlockPos pos, boolean checkDangerous) {
        double floor = floorHeight(level, pos);
        if (!Double.isFinite(floor) || floor >= 1.0) {
            return null;
        }
        if (checkDangerous && floor <= 0.0 && level.getFluidState(pos).is(FluidTags.LAVA)) {
            return null;
        }
        Vec3 spot = new Vec3(pos.getX() + 0.5, pos.getY() + floor, pos.getZ() + 0.5);
        AABB box = type.getDimensions().makeBoundingBox(spot);
        return level.noCollision(box) && level.getWorldBorder().isWithinBounds(box) ? spot : null;
    }

    public static boolean canDismountTo(CollisionGetter level, Vec3 pos, LivingEntity entity, Pose pose) {
        AABB box = entity.getDimensions(pose).makeBoundingBox(pos);
        return level.noCollision(entity, box) && level.getWorldBorder().isWithinBounds(box);
    }

    private static double floorHeight(CollisionGetter level, BlockPos pos) {
        VoxelShape here = level.getBlockState(pos).getCollisionShape(level, pos);
        if (!here.isEmpty()) {
            return here.max(Direction.Axis.Y);
        }
        VoxelShape below = level.getBlockState(pos.below()).getCollisionShape(level, pos.below());
        return below.isEmpty() ? Double.NEGATIVE_INFINITY : below.max(Direction.Axis.Y) - 1.0;
    }
}
