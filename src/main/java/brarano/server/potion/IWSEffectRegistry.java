/*
 * Registers the mod's two mob effects on a deferred register: high octane with its own class, and
 * overcaffeinated as an anonymous MobEffect subclass. Its empty braces give access to the
 * protected constructor, which marks the effect as harmful and gives it the RGB colour 0x5C3A21.
 */
package brarano.server.potion;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IWSEffectRegistry {
    public static final DeferredRegister<MobEffect> DEF_REG = DeferredRegister.create(Registries.MOB_EFFECT, "brarano");

    public static final DeferredHolder<MobEffect, HighOctaneEffect> HIGH_OCTANE = DEF_REG.register("high_octane", HighOctaneEffect::new);
    /**
     * Too much caffeine: RideCaffeineEffects caps skating speed and doubles pogo balance pressure.
     */
    public static final DeferredHolder<MobEffect, MobEffect> OVERCAFFEINATED = DEF_REG.register("overcaffeinated",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x5C3A21) {
            });

    private IWSEffectRegistry() {
    }
}
