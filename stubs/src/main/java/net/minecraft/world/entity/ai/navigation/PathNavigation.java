// Stand-in for Minecraft's PathNavigation: heads straight for the destination (the stand-in has no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Vec3 destination;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.destination = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        // This is always true, unlike Minecraft, which returns false when no path is found.
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        return this.moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    public void setSpeedModifier(double speedModifier) {
        this.speedModifier = speedModifier;
    }

    public void stop() {
        this.destination = null;
    }

    public boolean isDone() {
        return this.destination == null;
    }

    public boolean isInProgress() {
        return !this.isDone();
    }

    /** Done once the mob stands within reach of the destination: half its width, at least 0.75 less that. */
    public void tick() {
        if (this.destination == null) {
            return;
        }
        float width = this.mob.getBbWidth();
        double reach = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        double dx = this.destination.x - this.mob.getX();
        double dz = this.destination.z - this.mob.getZ();
        if (dx * dx + dz * dz < reach * reach && Math.abs(this.destination.y - this.mob.getY()) < 1.0) {
            this.stop();
        } else {
            this.mob.getMoveControl().setWantedPosition(this.destination.x, this.destination.y, this.destination.z, this.speedModifier);
        }
    }
}
