// Stand-in for Minecraft's HurtByTargetGoal: targets whoever hurt the mob last.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        // The ignored damage classes are dropped; Minecraft does not retaliate against them.
        super(mob, true);
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        return this.mob.getLastHurtByMobTimestamp() != this.timestamp && this.canAttack(this.mob.getLastHurtByMob());
    }

    @Override
    public void start() {
        this.mob.setTarget(this.mob.getLastHurtByMob());
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
    }
}
