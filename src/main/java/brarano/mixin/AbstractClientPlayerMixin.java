package brarano.mixin;

import brarano.client.cape.ClientCapeManager;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mod capes join the skin a player's getSkin returns, which the cape layer draws from.
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {
	@Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
	private void brarano$addModCape(CallbackInfoReturnable<PlayerSkin> cir) {
		cir.setReturnValue(ClientCapeManager.extractCape((AbstractClientPlayer) (Object) this, cir.getReturnValue()));
	}
}
