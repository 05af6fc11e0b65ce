/*
 * Static helpers that adjust riding values from the rider's potion effects. Overcaffeination caps
 * skate speed, doubles pogo balance pressure and adds a yaw wobble. High octane on its own removes
 * balance pressure. Every check first requires a living entity, so other entities get the values
 * unchanged.
 */
package brarano.server.potion;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class RideCaffeineEffects {
    public static final double OVERCAFFEINATED_SKATE_MAX_SPEED = 0.45D;

    private RideCaffeineEffects() {
    }

    public static boolean isOvercaffeinated(Entity rider) {
        return rider instanceof LivingEntity living && living.hasEffect(IWSEffectRegistry.OVERCAFFEINATED);
    }

    /**
     * Overcaffeination takes precedence, so a rider with both effects does not count here.
     */
    public static boolean hasOnlyHighOctane(Entity rider) {
        return rider instanceof LivingEntity living
                && living.hasEffect(IWSEffectRegistry.HIGH_OCTANE)
                && !isOvercaffeinated(rider);
    }

    public static double skateMaxSpeed(Entity rider, double enchantedMaxSpeed) {
        return isOvercaffeinated(rider)
                ? Math.min(enchantedMaxSpeed, OVERCAFFEINATED_SKATE_MAX_SPEED)
                : enchantedMaxSpeed;
    }

    public static double pogoBalancePressure(Entity rider, double naturalPressure) {
        if (isOvercaffeinated(rider)) {
            return naturalPressure * 2.0D;
        }
        return hasOnlyHighOctane(rider) ? 0.0D : naturalPressure;
    }

    public static float jitterYaw(Entity rider, float partialTick) {
        if (!isOvercaffeinated(rider)) {
            return 0.0F;
        }

        // Adding partialTick makes the wobble change smoothly between ticks.
        float ageInTicks = rider.tickCount + partialTick;
        // Example: at 1.0, cos(3.25) ≈ -0.994, giving about -1.25 radians. The amplitude peaks at
        // 0.4π ≈ 1.257.
        return (float) (Math.cos(ageInTicks * 3.25D) * Math.PI * 0.4F);
    }
}
