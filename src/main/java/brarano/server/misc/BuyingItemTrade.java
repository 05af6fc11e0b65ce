/*
 * A villager trade listing that builds the same offer from fixed values on every call, ignoring
 * the trading entity and the random source.
 */
package brarano.server.misc;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * The player hands over tradeItem and receives price of Items.EMERALD.
 */
public class BuyingItemTrade implements VillagerTrades.ItemListing {

    private final ItemStack tradeItem;
    private final int price;
    private final int maxUses;
    private final int xpValue;
    /**
     * Fixed at 0.05 for every instance; the constructor takes no argument for it.
     */
    private final float priceMultiplier;

    public BuyingItemTrade(ItemStack tradeItem, int price, int maxUses, int xpValue) {
        this.tradeItem = tradeItem;
        this.price = price;
        this.maxUses = maxUses;
        this.xpValue = xpValue;
        priceMultiplier = 0.05F;
    }

    @Override
    public MerchantOffer getOffer(Entity tradingWith, RandomSource randomSource) {
        // Only the item and count of tradeItem form the cost, so any other data on that stack
        // plays no part.
        return new MerchantOffer(new ItemCost(tradeItem.getItem(), tradeItem.getCount()),
                new ItemStack(Items.EMERALD, price), maxUses, xpValue, priceMultiplier);
    }
}
