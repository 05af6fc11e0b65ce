/*
 * Adds a single pogo stick trade to a villager's offer list. Nothing is added if an offer with
 * that result already exists, so repeat calls do no harm.
 */
package brarano.server.entity.pogo;

import brarano.server.item.IWSItemRegistry;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/** Adds the pogo stick through vanilla's normal villager trading pipeline. */
public final class PogoTrades {
    public static final int EMERALD_PRICE = 24;
    public static final int STOCK = 3;

    private PogoTrades() {}

    public static void ensureOffer(MerchantOffers offers) {
        // Never add a second pogo stick offer.
        for (MerchantOffer offer : offers) {
            if (offer.getResult().is(IWSItemRegistry.POGO_STICK.get())) return;
        }
        // Costs 24 emeralds, can be used 3 times, gives 5 villager experience and has a 0.05 price
        // multiplier.
        offers.add(new MerchantOffer(
                new ItemCost(Items.EMERALD, EMERALD_PRICE),
                new ItemStack(IWSItemRegistry.POGO_STICK.get()), STOCK, 5, 0.05F));
    }
}
