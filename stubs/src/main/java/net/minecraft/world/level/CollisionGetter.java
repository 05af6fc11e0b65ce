// Stand-in for Minecraft's CollisionGetter.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CollisionGetter extends BlockGetter {
    WorldBorder getWorldBorder();

    /** The collision shapes, in world space, of the blocks whose shapes overlap the box. */
    Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box);

    List<VoxelShape> getEntityCollisions(Entity entity, AABB box);

    default boolean noCollision(AABB box) {
        return this.noCollision(null, box);
    }

    default boolean noCollision(Entity entity, AABB box) {
        return !this.getBlockCollisions(entity, box).iterator().hasNext() && this.getEntityCollisions(entity, box).isEmpty();
    }
}
