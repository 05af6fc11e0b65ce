/*
 * Mixin accessor that exposes FenceGateBlock's open and close sound fields, so code can cast a
 * fence gate block to this interface and read them.
 */
package brarano.mixin;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.FenceGateBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FenceGateBlock.class)
public interface FenceGateSoundAccessor {
    @Accessor(value = "openSound", remap = false)
    SoundEvent iws_openSound();

    @Accessor(value = "closeSound", remap = false)
    SoundEvent iws_closeSound();
}
