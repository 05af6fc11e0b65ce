// Stand-in for Minecraft's VillagerTrades: the trade pools (here the wandering trader's: 1 common, 2 rare) and the enchanted book listing.
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * The wandering trader pools start empty in this stub, unlike Minecraft's filled ones.
 */
public class VillagerTrades {
    public static final Map<Integer, ItemListing[]> WANDERING_TRADER_TRADES = new HashMap<>(Map.of(1, new ItemListing[0], 2, new ItemListing[0]));

    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    /** NeoForge makes it public. A book with one enchantment of the tradeable tag at a random level, for emeralds; none when the tag is empty. */
    public static class EnchantBookForEmeralds implements ItemListing {
        private final int villagerXp;
        private final TagKey<Enchantment> tradeableEnchantments = TagKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("tradeable"));

        public EnchantBookForEmeralds(int villagerXp) {
            this.villagerXp = villagerXp;
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            Optional<Holder<Enchantment>> enchantment = trader.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                    .getRandomElementOf(this.tradeableEnchantments, random);
            if (enchantment.isEmpty()) {
                return null;
            }
            // Unlike Minecraft, levels start at 1, not at the enchantment's minimum level.
            int level = 1 + random.nextInt(enchantment.get().value().getMaxLevel());
            ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            stored.set(enchantment.get(), level);
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
            book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
            int price = Math.min(2 + random.nextInt(5 + level * 10) + 3 * level, 64);
            // Unlike Minecraft, only emeralds are asked, no book, and the price is never doubled.
            return new MerchantOffer(new ItemCost(Items.EMERALD, price), book, 12, this.villagerXp, 0.2F);
        }
    }
}
