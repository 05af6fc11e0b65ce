// Stand-in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();

    default DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Fixes inhabited time at 0 and moon brightness at 1, where Minecraft computes both.
        return new DifficultyInstance(this.getDifficulty(), this.getLevel().getDayTime(), 0L, 1.0F);
    }

    /** Adds the entity and everything riding it. */
    default void addFreshEntityWithPassengers(Entity entity) {
        this.getLevel().addFreshEntity(entity);
        entity.getPassengers().forEach(this::addFreshEntityWithPassengers);
    }
}
