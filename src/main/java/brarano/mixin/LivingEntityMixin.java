/*
 * Alters two LivingEntity methods. Anyone riding a skateboard never reports being inside a wall. A
 * villager that a hit actually damaged may drop its board and flee, when the skater-kid helper
 * says that hit should cost it the board.
 */
package brarano.mixin;

import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.SkaterKidHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity {
	public LivingEntityMixin(EntityType<?> entityType, Level level) {
		super(entityType, level);
	}

	@Inject(method = "Lnet/minecraft/world/entity/LivingEntity;isInWall()Z", remap = true,
			at = @At("HEAD"), cancellable = true)
	protected void iws_isInWall(CallbackInfoReturnable<Boolean> cir) {
		// Cancelled at HEAD, so the vanilla wall test never runs for a skateboard rider. Any other
		// vehicle, or no vehicle, falls through.
		if (getVehicle() instanceof SkateboardEntity)
			cir.setReturnValue(false);
	}

	@Inject(method = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z",
			remap = true, at = @At("RETURN"))
	protected void iws_skaterKidCombatBoardLoss(DamageSource source, float amount,
			CallbackInfoReturnable<Boolean> cir) {
		// Runs at RETURN, so it only acts when hurt reported success with a positive amount. The
		// cast through Object is needed because the mixin class is not a Villager at compile time.
		if (cir.getReturnValueZ() && amount > 0
				&& (Object) this instanceof Villager villager
				&& SkaterKidHelper.isSkaterKid(villager)
				&& SkaterKidHelper.shouldLoseBoardFromCombat(villager, source))
			SkaterKidHelper.abandonBoardAndFlee(villager, source);
	}
}
