// Stand-in for Citadel's TickRateModifierType: the kinds of tick rate modifier, local or not.
package com.github.alexthe666.citadel.server.tick.modifier;

public enum TickRateModifierType {
    LOCAL_ENTITY(true);

    private final boolean local;

    TickRateModifierType(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return this.local;
    }
}
