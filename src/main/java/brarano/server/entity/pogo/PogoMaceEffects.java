/*
 * Runs a pogo smash on a mob, on the server only. Fall-based damage goes through a
 * PogoSmashDamageSource carrying the pogo, rider and item, then the item's Wind Burst post-attack
 * effects act on the pogo. The resulting velocity is returned for the caller to launch with, or
 * null when no burst happens.
 */
package brarano.server.entity.pogo;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentTarget;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.TargetedConditionalEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.Vec3;

/** Applies vanilla mace damage and Wind Burst effects to a pogo. */
final class PogoMaceEffects {
    private PogoMaceEffects() {}

    static Vec3 impact(PogoStickEntity pogo, Player rider, Mob target, double fallenBlocks) {
        if (!(pogo.level() instanceof ServerLevel level)) return null;
        // Falls too short to deal base damage end here, before any state changes.
        if (PogoImpactDamage.damageForFall(fallenBlocks) <= 0) return null;
        ItemStack stack = pogo.getItemStack();
        PogoSmashDamageSource source = new PogoSmashDamageSource(pogo, rider, stack);
        // For the duration of the hit, the pogo's fall distance is set to this fall. The finally
        // block restores the previous value on every exit, including the early returns; after a
        // burst that value is the reset one.
        float previousFallDistance = pogo.fallDistance;
        pogo.fallDistance = (float) Math.min(Float.MAX_VALUE, fallenBlocks);
        try {
            // Starting from 0, the hook returns only what the item adds, and damageForFall treats
            // that as damage per fallen block: 1 on a 5-block fall adds 5 before scaling.
            float density = EnchantmentHelper.modifyFallBasedDamage(
                    level, stack, target, source, 0);
            // A refused hit, or a pogo or rider that is gone or unmounted, ends the smash before
            // any burst.
            if (!target.hurt(source, PogoImpactDamage.damageForFall(
                    fallenBlocks, density)) || pogo.isRemoved()
                    || !rider.isAlive() || !pogo.hasPassenger(rider)) return null;

            Holder.Reference<Enchantment> windBurst = level.registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolderOrThrow(Enchantments.WIND_BURST);
            int burstLevel = stack.getEnchantmentLevel(windBurst);
            if (burstLevel <= 0) return null;
            LootContext context = Enchantment.damageContext(
                    level, burstLevel, target, source);
            EnchantedItemInUse inUse = new EnchantedItemInUse(
                    stack, EquipmentSlot.MAINHAND, rider);
            Vec3 beforeBurst = pogo.getDeltaMovement();
            boolean applied = false;
            for (TargetedConditionalEffect<EnchantmentEntityEffect> effect
                    : windBurst.value().getEffects(EnchantmentEffectComponents.POST_ATTACK)) {
                // Only effects that both come from and act on the attacker are run. They are
                // applied to the pogo at its position, so the burst moves the pogo, not the rider.
                if (effect.enchanted() != EnchantmentTarget.ATTACKER
                        || effect.affected() != EnchantmentTarget.ATTACKER
                        || !effect.matches(context)) continue;
                if (!applied) {
                    // Start from a tiny upward motion so a real burst can be
                    // told apart from no effect afterwards.
                    pogo.setDeltaMovement(beforeBurst.x, 0.01, beforeBurst.z);
                }
                effect.effect().apply(level, burstLevel, inUse,
                        pogo, pogo.position());
                applied = true;
            }
            if (!applied || pogo.isRemoved()) return null;
            Vec3 burst = pogo.getDeltaMovement();
            // Upward motion that is non-finite or not above the 0.01 preset means no burst took
            // effect, so the old velocity is restored.
            if (!Double.isFinite(burst.y) || burst.y <= 0.01) {
                pogo.setDeltaMovement(beforeBurst);
                return null;
            }
            pogo.resetFallDistance();
            previousFallDistance = pogo.fallDistance;
            rider.resetFallDistance();
            // Vertical speed is bounded to terminal speed, and the horizontal parts stay as the
            // effect left them.
            return new Vec3(burst.x, PogoMaceFlight.boundedVertical(burst.y), burst.z);
        } finally {
            pogo.fallDistance = previousFallDistance;
        }
    }
}
