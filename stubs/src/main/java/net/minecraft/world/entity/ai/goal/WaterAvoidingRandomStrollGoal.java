// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier, 120);
    }

    /** Out of water, a random land spot; in water, anywhere to get out. */
    @Override
    protected Vec3 getPosition() {
        Vec3 pos = DefaultRandomPos.getPos(this.mob, 10, 7);
        return pos == null || this.mob.isInWater() || this.mob.level().getFluidState(BlockPos.containing(pos)).isEmpty() ? pos : null;
    }
}
