// Stand-in for Minecraft's DamageTypes: the keys of the vanilla damage types the mod and the stand-in use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_WALL = key("in_wall");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> GENERIC = key("generic");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /** The vanilla damage types, as the game's built-in data defines them. */
    static void bootstrap(Registry<DamageType> registry) {
        Registry.register(registry, IN_WALL.location(), new DamageType("inWall"));
        Registry.register(registry, FALL.location(), new DamageType("fall"));
        Registry.register(registry, GENERIC.location(), new DamageType("generic"));
        Registry.register(registry, MOB_ATTACK.location(), new DamageType("mob"));
        Registry.register(registry, PLAYER_ATTACK.location(), new DamageType("player"));
    }
}
