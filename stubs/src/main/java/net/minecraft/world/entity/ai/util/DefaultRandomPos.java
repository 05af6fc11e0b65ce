// Stand-in for Minecraft's DefaultRandomPos: random spots a mob could walk to, on solid ground and inside its home.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    public static Vec3 getPos(PathfinderMob mob, int radius, int verticalDistance) {
        return pick(mob, radius, verticalDistance, null);
    }

    /** A spot on the far side of the mob from the given point. */
    public static Vec3 getPosAway(PathfinderMob mob, int radius, int verticalDistance, Vec3 avoid) {
        return pick(mob, radius, verticalDistance, mob.position().subtract(avoid));
    }

    private static Vec3 pick(PathfinderMob mob, int radius, int verticalDistance, Vec3 direction) {
        RandomSource random = mob.getRandom();
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.nextInt(2 * radius + 1) - radius;
            int dz = random.nextInt(2 * radius + 1) - radius;
            if (direction != null && dx * direction.x + dz * direction.z <= 0.0) {
                continue;
            }
            BlockPos pos = mob.blockPosition().offset(dx, random.nextInt(2 * verticalDistance + 1) - verticalDistance, dz);
            for (int step = 0; step < verticalDistance && mob.level().getBlockState(pos).blocksMotion(); step++) {
                pos = pos.above();
            }
            for (int step = 0; step < verticalDistance && !mob.level().getBlockState(pos.below()).blocksMotion(); step++) {
                pos = pos.below();
            }
            if (mob.level().getBlockState(pos.below()).blocksMotion() && !mob.level().getBlockState(pos).blocksMotion() && mob.isWithinRestriction(pos)) {
                // The first fitting spot is returned; Minecraft scores up to ten candidates by
                // walk-target value and keeps the best.
                return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            }
        }
        return null;
    }
}
