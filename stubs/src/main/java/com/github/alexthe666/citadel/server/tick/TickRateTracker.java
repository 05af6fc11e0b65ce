// Stand-in for Citadel's TickRateTracker: the tick rate modifiers in force and an entity's tick length from them.
package com.github.alexthe666.citadel.server.tick;

import java.util.ArrayList;
import java.util.List;

import com.github.alexthe666.citadel.server.tick.modifier.TickRateModifier;

import net.minecraft.world.entity.Entity;

public class TickRateTracker {
    public List<TickRateModifier> tickRateModifierList = new ArrayList<>();

    /** The product of the multipliers of every local modifier whose area holds the entity. */
    public float getEntityTickLengthModifier(Entity entity) {
        float multiplier = 1.0F;
        for (TickRateModifier modifier : this.tickRateModifierList) {
            if (modifier.getType().isLocal() && modifier.appliesTo(entity.level(), entity.getX(), entity.getY(), entity.getZ())) {
                multiplier *= modifier.getTickRateMultiplier();
            }
        }
        return multiplier;
    }
}
