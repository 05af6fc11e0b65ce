// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla content.
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        // Only forces these classes' static initialisers; the game also guards against reruns and
        // runs checks.
        Blocks.AIR.asItem();
        Items.AIR.asItem();
        Potions.SWIFTNESS.value();
        Fluids.EMPTY.defaultFluidState();
        EntityType.PLAYER.getDimensions();
        Attributes.MAX_HEALTH.value();
        GameEvent.ENTITY_PLACE.value();
        ParticleTypes.HAPPY_VILLAGER.getType();
        RecipeSerializer.ARMOR_DYE.codec();
    }
}
