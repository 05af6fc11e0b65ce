// Stand-in for Minecraft's Attributes: the vanilla attributes the mod and the stand-in use, registered as the game does.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0.0, 0.0, 30.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5, 0.0, 64.0);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = register("player.entity_interaction_range", 3.0, 0.0, 64.0);
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER = register("generic.fall_damage_multiplier", 1.0, 0.0, 100.0);
    public static final Holder<Attribute> FOLLOW_RANGE = register("generic.follow_range", 32.0, 0.0, 2048.0);
    public static final Holder<Attribute> GRAVITY = register("generic.gravity", 0.08, -1.0, 1.0);
    public static final Holder<Attribute> JUMP_STRENGTH = register("generic.jump_strength", 0.42, 0.0, 32.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = register("generic.safe_fall_distance", 3.0, -1024.0, 1024.0);
    public static final Holder<Attribute> STEP_HEIGHT = register("generic.step_height", 0.6, 0.0, 10.0);

    private Attributes() {
    }

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        // Minecraft also marks many of these attributes as synced to clients; none is marked here,
        // since this Attribute has no such flag.
        return BuiltInRegistries.ATTRIBUTE.registerForHolder(ResourceLocation.withDefaultNamespace(name),
                new RangedAttribute("attribute.name." + name, defaultValue, min, max));
    }
}
