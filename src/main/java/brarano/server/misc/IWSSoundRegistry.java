/*
 * Declares the mod's sound events on a deferred register; each holder becomes usable only once the
 * register has been attached to the mod event bus and the sound registry has been filled.
 */
package brarano.server.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IWSSoundRegistry {
   public static final DeferredRegister<SoundEvent> DEF_REG = DeferredRegister.create(Registries.SOUND_EVENT, "brarano");

   public static final DeferredHolder<SoundEvent, SoundEvent> POGO_STICK_BOUNCE_UP = sound("pogo_stick_bounce_up");
   public static final DeferredHolder<SoundEvent, SoundEvent> POGO_STICK_LANDING = sound("pogo_stick_landing");
   public static final DeferredHolder<SoundEvent, SoundEvent> ROLLER_SKATES_JUMP_START = sound("roller_skates_jump_start");
   public static final DeferredHolder<SoundEvent, SoundEvent> ROLLER_SKATES_JUMP_LAND = sound("roller_skates_jump_land");
   public static final DeferredHolder<SoundEvent, SoundEvent> SKATEBOARD_PEDAL = sound("skateboard_pedal");

   private IWSSoundRegistry() {
   }

   /**
    * The name is both the registry path and the event's id; a variable-range event has no fixed
    * reach, so how far it is heard follows the volume it is played at.
    */
   private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
      return DEF_REG.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("brarano", name)));
   }
}
