/*
 * Silences a player's footstep sounds while they ride a roller-skates entity, by cancelling the
 * step-sound method at its start.
 */
package brarano.mixin;

import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class RollerSkatesStepSoundMixin {
	@Inject(method = "playStepSound", at = @At("HEAD"), cancellable = true)
	private void brarano$muteRollerSkateSteps(BlockPos pos, BlockState state, CallbackInfo ci) {
		Player player = (Player) (Object) this;
		// Only the direct vehicle is checked; riding anything else, or nothing, lets the normal
		// sound play.
		if (player.getVehicle() instanceof RollerSkatesEntity) {
			ci.cancel();
		}
	}
}
