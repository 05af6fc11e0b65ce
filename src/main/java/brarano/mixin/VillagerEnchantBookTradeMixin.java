/*
 * Filters enchanted-book trade offers. A book holding any brarano enchantment is kept only if
 * vanilla trades are enabled and a percentage roll passes. Otherwise the same listing is asked for
 * a new offer, up to 128 times, until one comes back without such an enchantment. A per-instance
 * flag stops the injected handler from filtering the offers made by its own rerolls.
 */
package brarano.mixin;

import brarano.BraranoMod;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.entity.npc.VillagerTrades$EnchantBookForEmeralds")
public class VillagerEnchantBookTradeMixin {
	private static final int IWS_MAX_NON_SKATING_REROLLS = 128;

	/**
	 * True only during a reroll. Because each reroll re-enters this handler, the flag makes it
	 * return at once instead of nesting rerolls.
	 */
	@Unique
	private boolean iws$rerollingRejectedSkatingEnchant;

	@Inject(method = "getOffer", at = @At("RETURN"), cancellable = true)
	private void iws$filterSkateboardEnchantments(Entity trader, RandomSource random,
			CallbackInfoReturnable<MerchantOffer> cir) {
		if (iws$rerollingRejectedSkatingEnchant)
			return;

		MerchantOffer offer = cir.getReturnValue();
		if (!iws$isSkatingEnchantOffer(offer))
			return;

		// Frequency is a percentage. At 25, about one skating book in four is allowed through; at
		// 0 none are, and at 100 or more all are.
		int frequency = BraranoMod.COMMON_CONFIG.enchantmentVillagerTradeFrequency.get();
		boolean allowSkatingBook =
				BraranoMod.COMMON_CONFIG.vanillaVillagerEnchantmentTrades.get()
						&& random.nextInt(100) < frequency;
		if (allowSkatingBook)
			return;

		cir.setReturnValue(iws$rerollNonSkatingBook(trader, random, offer));
	}

	@Unique
	private MerchantOffer iws$rerollNonSkatingBook(Entity trader, RandomSource random,
			MerchantOffer fallback) {
		// Calling through the interface reaches the injected getOffer, so every candidate passes
		// through the handler again, which the flag short-circuits.
		VillagerTrades.ItemListing self = (VillagerTrades.ItemListing) (Object) this;
		iws$rerollingRejectedSkatingEnchant = true;
		try {
			for (int attempt = 0; attempt < IWS_MAX_NON_SKATING_REROLLS; attempt++) {
				MerchantOffer candidate = self.getOffer(trader, random);
				if (candidate != null && !iws$isSkatingEnchantOffer(candidate))
					return candidate;
			}
		}
		finally {
			// Cleared in finally, so an exception during a reroll can't leave filtering off for
			// later offers.
			iws$rerollingRejectedSkatingEnchant = false;
		}

		// No non-skating offer within the reroll limit: keep the original offer.
		return fallback;
	}

	@Unique
	private static boolean iws$isSkatingEnchantOffer(MerchantOffer offer) {
		if (offer == null)
			return false;

		// A result with no stored enchantments reads as the empty set and counts as non-skating.
		ItemEnchantments enchantments = offer.getResult().getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
		for (Holder<Enchantment> enchantment : enchantments.keySet()) {
			// Any enchantment in the brarano namespace marks the whole book, even when other
			// enchantments sit beside it.
			if (enchantment.getRegisteredName().startsWith("brarano:"))
				return true;
		}
		return false;
	}
}
