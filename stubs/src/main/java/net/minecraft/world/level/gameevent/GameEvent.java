// Stand-in for Minecraft's GameEvent: the vanilla game events the mod emits.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only entity_place, with the default radius of 16.
 */
public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> ENTITY_PLACE = register("entity_place");

    private static Holder.Reference<GameEvent> register(String name) {
        return BuiltInRegistries.GAME_EVENT.registerForHolder(ResourceLocation.withDefaultNamespace(name), new GameEvent(16));
    }
}
