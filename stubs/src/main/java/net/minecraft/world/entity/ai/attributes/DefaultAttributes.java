// Stand-in for Minecraft's DefaultAttributes (with NeoForge's additions from EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, Player.createAttributes().build(),
            EntityType.VILLAGER, Villager.createAttributes().build(),
            EntityType.PILLAGER, Pillager.createAttributes().build(),
            EntityType.IRON_GOLEM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0).add(Attributes.ATTACK_DAMAGE, 15.0).build(),
            EntityType.TURTLE, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 30.0).build(),
            EntityType.WOLF, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 8.0).add(Attributes.ATTACK_DAMAGE, 4.0).build()));

    /** NeoForge's: those the last attribute-creation event collected. */
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> MODDED = new HashMap<>();

    private DefaultAttributes() {
    }

    /** Types nobody gave attributes to get the plain living ones. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        // A type with no supplier gets plain living attributes here, and that supplier is stored,
        // so hasSupplier reports true for it afterwards; Minecraft returns null instead.
        return MODDED.containsKey(type) ? MODDED.get(type) : SUPPLIERS.computeIfAbsent(type, key -> LivingEntity.createLivingAttributes().build());
    }

    public static boolean hasSupplier(EntityType<?> type) {
        // Types added through put are not checked here, unlike NeoForge.
        return SUPPLIERS.containsKey(type);
    }

    /** NeoForge: the attributes the attribute-creation event collected. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        MODDED.put(type, supplier);
    }
}
