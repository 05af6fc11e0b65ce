/*
 * At the end of each player tick, forces the swimming pose while the player's roller skates report
 * the swim pose attached to them, and undoes it once that stops. A per-player flag records that
 * this code applied the pose, so the undo step runs only after this code set it, and only once.
 */
package brarano.mixin;

import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class RollerSkatesSwimmingPoseMixin {
	@Unique
	private boolean brarano$rollerSkateSwimmingPose;

	@Inject(method = "tick", at = @At("TAIL"))
	private void brarano$keepRollerSkateSwimmingPose(CallbackInfo ci) {
		Player player = (Player) (Object) this;
		RollerSkatesEntity skates = RollerSkatesEntity.findForPlayer(player);
		boolean attached = skates != null && skates.isSwimPoseAttachedTo(player);

		if (attached) {
			this.brarano$rollerSkateSwimmingPose = true;
			if (player.getForcedPose() != Pose.SWIMMING) {
				player.setForcedPose(Pose.SWIMMING);
			}
			player.setSwimming(true);
			if (player.getPose() != Pose.SWIMMING) {
				player.setPose(Pose.SWIMMING);
			}
			return;
		}

		if (this.brarano$rollerSkateSwimmingPose) {
			boolean changed = false;
			// Only a swimming forced pose is cleared, so any other forced pose stays in place.
			if (player.getForcedPose() == Pose.SWIMMING) {
				player.setForcedPose(null);
				changed = true;
			}
			if (player.isSwimming()) {
				player.setSwimming(false);
				changed = true;
			}
			if (changed) {
				// Recomputes the player's size only when something was actually reset.
				player.refreshDimensions();
			}
			this.brarano$rollerSkateSwimmingPose = false;
		}
	}
}
