// Stand-in for Minecraft's DamageSources: damage sources of the level's damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.damageTypes.getHolderOrThrow(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
        return new DamageSource(this.damageTypes.getHolderOrThrow(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
        return new DamageSource(this.damageTypes.getHolderOrThrow(key), directEntity, causingEntity);
    }

    /**
     * Builds a new source on every call; Minecraft's DamageSources makes fixed sources such as
     * this once, in its constructor, and returns those.
     */
    public DamageSource inWall() {
        return this.source(DamageTypes.IN_WALL);
    }

    public DamageSource fall() {
        return this.source(DamageTypes.FALL);
    }

    public DamageSource generic() {
        return this.source(DamageTypes.GENERIC);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return this.source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return this.source(DamageTypes.PLAYER_ATTACK, player);
    }
}
