// Stand-in for Minecraft's CollisionContext: the stand-in's block shapes do not depend on who asks.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }

    static CollisionContext of(Entity entity) {
        return empty();
    }
}
