// Stand-in for Minecraft's GameType.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    public void updatePlayerAbilities(Abilities abilities) {
        boolean creative = this == CREATIVE;
        abilities.mayfly = creative || this == SPECTATOR;
        abilities.invulnerable = creative || this == SPECTATOR;
        abilities.instabuild = creative;
        // Clears flying in creative, which Minecraft leaves unchanged.
        abilities.flying = this == SPECTATOR;
        abilities.mayBuild = this == SURVIVAL || creative;
    }
}
