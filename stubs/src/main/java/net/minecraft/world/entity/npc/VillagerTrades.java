// Stand-in for Minecraft's VillagerTrades: the trade pools (here the wandering trader's: 1 common, 2 rare).
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    public static final Map<Integer, ItemListing[]> WANDERING_TRADER_TRADES = new HashMap<>(Map.of(1, new ItemListing[0], 2, new ItemListing[0]));

    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
