// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod uses, registered as the game does.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Just four vanilla sounds are registered here, where the game's SoundEvents registers all of
 * them.
 */
public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = register("item.armor.equip_leather");
    public static final SoundEvent PILLAGER_AMBIENT = register("entity.pillager.ambient").value();
    public static final SoundEvent PILLAGER_DEATH = register("entity.pillager.death").value();
    public static final SoundEvent PILLAGER_HURT = register("entity.pillager.hurt").value();

    private SoundEvents() {
    }

    private static Holder<SoundEvent> register(String name) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(name);
        return BuiltInRegistries.SOUND_EVENT.registerForHolder(location, SoundEvent.createVariableRangeEvent(location));
    }
}
