// Stand-in for Citadel's TickRateModifier: a tick rate multiplier of some type, over some area.
package com.github.alexthe666.citadel.server.tick.modifier;

import net.minecraft.world.level.Level;

public abstract class TickRateModifier {
    private final TickRateModifierType type;
    private final float tickRateMultiplier;

    protected TickRateModifier(TickRateModifierType type, float tickRateMultiplier) {
        this.type = type;
        this.tickRateMultiplier = tickRateMultiplier;
    }

    public TickRateModifierType getType() {
        return this.type;
    }

    public float getTickRateMultiplier() {
        return this.tickRateMultiplier;
    }

    public abstract boolean appliesTo(Level level, double x, double y, double z);
}
