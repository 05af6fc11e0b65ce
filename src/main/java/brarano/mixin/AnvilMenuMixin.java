/*
 * Scales the anvil cost passed to vanilla's clamp when a skateboard is in the left slot and an
 * enchanted book is in the right, using a configured rate.
 */
package brarano.mixin;

import brarano.BraranoMod;
import brarano.server.item.IWSItemRegistry;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {
	@ModifyArg(
			method = "createResult",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/util/Mth;clamp(JJJ)J"),
			index = 0,
			require = 1)
	private long brarano$discountBookCost(long cost) {
		AnvilMenu menu = (AnvilMenu) (Object) this;
		if (cost <= 0L) {
			return cost;
		}
		if (!menu.getSlot(0).getItem().is(IWSItemRegistry.SKATEBOARD.get())
				|| !menu.getSlot(1).getItem().is(Items.ENCHANTED_BOOK)) {
			return cost;
		}
		double rate = BraranoMod.COMMON_CONFIG.skateboardExpAnvilRateModifier.get();
		// Rounds up and floors at 1, so a cost of 7 at rate 0.5 gives ceil(3.5) = 4.
		return Math.max(1L, (long) Math.ceil(cost * rate));
	}
}
