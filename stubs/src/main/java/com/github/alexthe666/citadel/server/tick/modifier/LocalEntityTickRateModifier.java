// Stand-in for Citadel's LocalEntityTickRateModifier: a modifier around an entity, while that entity is there with its expected type.
package com.github.alexthe666.citadel.server.tick.modifier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class LocalEntityTickRateModifier extends TickRateModifier {
    private final int entityId;
    private final EntityType<?> expectedEntityType;
    private final double range;

    public LocalEntityTickRateModifier(int entityId, EntityType<?> expectedEntityType, double range, float tickRateMultiplier) {
        super(TickRateModifierType.LOCAL_ENTITY, tickRateMultiplier);
        this.entityId = entityId;
        this.expectedEntityType = expectedEntityType;
        this.range = range;
    }

    public EntityType<?> getExpectedEntityType() {
        return this.expectedEntityType;
    }

    @Override
    public boolean appliesTo(Level level, double x, double y, double z) {
        Entity entity = level.getEntity(this.entityId);
        return entity != null && entity.getType() == this.expectedEntityType && entity.distanceToSqr(x, y, z) < this.range * this.range;
    }
}
