/*
 * Builds a villager trade in which the villager buys one item drawn from an item tag and pays a
 * fixed number of emeralds. Each getOffer call rescans the item registry for the tag's members and
 * picks one at random. It wraps that item in a MerchantOffer with the stored use limit and
 * experience, and a fixed 0.05 price multiplier.
 */
package brarano.server.misc;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public class SellingItemTagTrade implements VillagerTrades.ItemListing {
	private final TagKey<Item> tradeItem;
	private final int price;
	private final int maxUses;
	private final int xpValue;
	private final float priceMultiplier;

	public SellingItemTagTrade(TagKey<Item> tradeItem, int price, int maxUses, int xpValue) {
		this.tradeItem = tradeItem;
		this.price = price;
		this.maxUses = maxUses;
		this.xpValue = xpValue;
		this.priceMultiplier = 0.05F;
	}

	@Override
	public MerchantOffer getOffer(Entity trader, RandomSource random) {
		// The member list is rebuilt on every call rather than cached, so it reflects the tag
		// bindings at the time the offer is made.
		List<Item> items = BuiltInRegistries.ITEM.stream()
				.filter(item -> item.builtInRegistryHolder().is(this.tradeItem)).collect(ImmutableList.toImmutableList());
		// An empty tag yields no offer at all instead of an offer with no item.
		if (items.isEmpty())
			return null;
		// With a single member the random source is not consulted; with three members nextInt(3)
		// yields index 0, 1 or 2.
		Item item = items.get(items.size() > 1 ? random.nextInt(items.size()) : 0);
		return new MerchantOffer(new ItemCost(item), new ItemStack(Items.EMERALD, this.price), this.maxUses, this.xpValue,
				this.priceMultiplier);
	}
}
