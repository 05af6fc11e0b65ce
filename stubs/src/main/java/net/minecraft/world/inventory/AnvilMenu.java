// Stand-in for Minecraft's AnvilMenu: the left item takes the right one's enchantments (a book's stored ones) for an experience cost.
package net.minecraft.world.inventory;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class AnvilMenu extends AbstractContainerMenu {
    private int cost;

    public AnvilMenu(int containerId, Inventory playerInventory) {
        for (int i = 0; i < 3; i++) {
            this.addSlot(new Slot());
        }
    }

    /** Each level added costs the enchantment's anvil cost (half, at least 1, from a book); the sum is clamped to an int. */
    public void createResult() {
        ItemStack left = this.getSlot(0).getItem();
        ItemStack right = this.getSlot(1).getItem();
        boolean book = right.has(DataComponents.STORED_ENCHANTMENTS);
        ItemEnchantments added = book ? right.get(DataComponents.STORED_ENCHANTMENTS) : right.getTagEnchantments();
        if (left.isEmpty() || added.isEmpty()) {
            this.cost = 0;
            this.getSlot(2).set(ItemStack.EMPTY);
            return;
        }
        ItemStack result = left.copy();
        long total = 0L;
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : added.entrySet()) {
            int level = Math.max(entry.getIntValue(), result.getEnchantmentLevel(entry.getKey()));
            result.enchant(entry.getKey(), level);
            int anvilCost = entry.getKey().value().getAnvilCost();
            total += (long) (book ? Math.max(1, anvilCost / 2) : anvilCost) * level;
        }
        this.cost = (int) Mth.clamp(total, 0L, Integer.MAX_VALUE);
        this.getSlot(2).set(result);
    }

    public int getCost() {
        return this.cost;
    }
}
