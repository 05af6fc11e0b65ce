// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent PILLAGER_AMBIENT = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("entity.pillager.ambient"));
    public static final SoundEvent PILLAGER_DEATH = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("entity.pillager.death"));
    public static final SoundEvent PILLAGER_HURT = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("entity.pillager.hurt"));

    private SoundEvents() {
    }
}
