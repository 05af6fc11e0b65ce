// Stand-in for Minecraft's TargetGoal: keeps a live target within follow range (and in sight, if it must see it).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    protected boolean canAttack(LivingEntity target) {
        double range = this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        return target != null && target != this.mob && target.isAlive() && !(target instanceof Player player && (player.isSpectator() || player.isCreative()))
                && this.mob.distanceToSqr(target) <= range * range && (!this.mustSee || this.mob.hasLineOfSight(target));
    }

    @Override
    public boolean canContinueToUse() {
        // Losing sight ends the goal at once here; Minecraft keeps the target for a while unseen.
        return this.canAttack(this.mob.getTarget());
    }

    @Override
    public void stop() {
        this.mob.setTarget(null);
    }
}
