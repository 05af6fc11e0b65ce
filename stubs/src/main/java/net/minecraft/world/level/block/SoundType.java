// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Only a step sound; Minecraft's also has break, place, hit and fall sounds.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("block.stone.step")));

    private final float volume;
    private final float pitch;
    private final SoundEvent stepSound;

    public SoundType(float volume, float pitch, SoundEvent stepSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.stepSound = stepSound;
    }

    public SoundEvent getStepSound() {
        return this.stepSound;
    }
}
