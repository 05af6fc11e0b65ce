/*
 * Keeps pogo riders and players who have just dismounted from fall damage, and keeps pogo riders
 * from ride collision damage. A player is protected while their vehicle is a pogo, or while a tick
 * counter stored in their persistent data is above zero. protectDismount starts that counter on
 * the server, and the post-tick handler counts it down. The fall event and the incoming-damage
 * event both cancel fall damage through the same check, so either one is enough to block it.
 */
package brarano.server.entity.pogo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Cancels fall damage for pogo riders and, for a grace period, for players who just dismounted; also
 * shields riders from ride collision damage.
 */
@EventBusSubscriber(modid = "brarano")
public final class PogoSafety {
    /**
     * Persistent-data key holding the remaining grace ticks; a missing key reads as 0, meaning no
     * grace.
     */
    private static final String FALL_GRACE = "BraranoPogoFallGrace";

    private PogoSafety() {}

    /**
     * Called on dismount; the fall distance is reset on both sides, but the counter is written
     * only on the server.
     */
    public static void protectDismount(Player player) {
        // Clear the normal fall accumulator first.
        player.resetFallDistance();
        if (!player.level().isClientSide) {
            player.getPersistentData().putInt(FALL_GRACE, PogoTuning.FALL_GRACE_TICKS);
        }
    }

    /**
     * Only players qualify; other living entities riding a pogo still take fall damage.
     */
    private static boolean protectedFromFall(LivingEntity entity) {
        return entity instanceof Player player && (player.getVehicle() instanceof PogoStickEntity
                || player.getPersistentData().getInt(FALL_GRACE) > 0);
    }

    @SubscribeEvent
    public static void preventFall(LivingFallEvent event) {
        // Distance and multiplier are zeroed as well as cancelling the event.
        if (protectedFromFall(event.getEntity())) {
            event.getEntity().resetFallDistance();
            event.setDistance(0.0F);
            event.setDamageMultiplier(0.0F);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void preventFallDamage(LivingIncomingDamageEvent event) {
        // A second barrier for fall damage that still arrives after the fall event.
        if (event.getSource().is(DamageTypeTags.IS_FALL) && protectedFromFall(event.getEntity())) {
            event.getEntity().resetFallDistance();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void preventRideCollisionDamage(LivingIncomingDamageEvent event) {
        // Applies to any living rider of a pogo, not only players.
        if (event.getEntity().getVehicle() instanceof PogoStickEntity
                && PogoRideCollision.isRideDamage(event.getSource())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void updateFallProtection(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs on both sides, so the client's fall distance also stays at zero while riding.
        if (player.getVehicle() instanceof PogoStickEntity) {
            player.resetFallDistance();
        }
        if (player.level().isClientSide) return;
        CompoundTag data = player.getPersistentData();
        int ticks = data.getInt(FALL_GRACE);
        if (ticks <= 0) return;
        player.resetFallDistance();
        boolean supported = player.onGround() || player.isInWater() || player.isInLava()
                || player.getAbilities().flying;
        // The grace counts down each tick and ends early once the player is supported, except right after
        // the dismount.
        if (!player.isAlive() || ticks == 1 || (supported && ticks < PogoTuning.FALL_GRACE_TICKS - 1)) {
            data.remove(FALL_GRACE);
        } else {
            // Math.min pulls any stored value above FALL_GRACE_TICKS down to it.
            data.putInt(FALL_GRACE, Math.min(ticks - 1, PogoTuning.FALL_GRACE_TICKS));
        }
    }
}
