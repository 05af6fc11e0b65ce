/*
 * Replaces Citadel's per-entity tick length multiplier for players when the playersSlowMotion
 * setting is off. It multiplies together the local modifiers that cover the player's position,
 * leaving out those bound to the skateboard entity type. Non-players, and players with the setting
 * on, run the original method.
 */
package brarano.mixin;

import com.github.alexthe666.citadel.server.tick.TickRateTracker;
import com.github.alexthe666.citadel.server.tick.modifier.LocalEntityTickRateModifier;
import com.github.alexthe666.citadel.server.tick.modifier.TickRateModifier;

import brarano.BraranoMod;
import brarano.server.entity.IWSEntityRegistry;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TickRateTracker.class, remap = false)
public abstract class TickRateTrackerMixin {
	@Shadow
	public List<TickRateModifier> tickRateModifierList;

	// With playersSlowMotion off, players ignore local tick rate modifiers bound to the
	// skateboard entity type; every other local modifier that reaches them still applies.
	@Inject(method = "getEntityTickLengthModifier",
			at = @At("HEAD"), cancellable = true, remap = false)
	private void iws$respectPlayersSlowMotion(final Entity entity,
			final CallbackInfoReturnable<Float> cir) {
		if (!(entity instanceof Player) || BraranoMod.COMMON_CONFIG.playersSlowMotion.get())
			return;

		// Starts at 1, so a player with no applying modifier ticks at normal length. Two applying
		// modifiers of 0.5 each give 0.25.
		float multiplier = 1f;
		for (TickRateModifier modifier : tickRateModifierList) {
			// Global modifiers are skipped, so the returned product covers only local ones.
			if (!modifier.getType().isLocal() || !modifier.appliesTo(entity.level(),
					entity.getX(), entity.getY(), entity.getZ()))
				continue;
			if (modifier instanceof LocalEntityTickRateModifier local
					&& local.getExpectedEntityType() == IWSEntityRegistry.SKATEBOARD.get())
				continue; // skateboard slow motion does not affect players
			multiplier *= modifier.getTickRateMultiplier();
		}
		// Cancels the original method, so its own handling of these players does not run.
		cir.setReturnValue(multiplier);
	}
}
