// Stand-in for Minecraft's ItemColors: the tint of each item's layers, -1 where none is registered.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> colors = new HashMap<>();

    public void register(ItemColor color, ItemLike... items) {
        for (ItemLike item : items) {
            this.colors.put(item.asItem(), color);
        }
    }

    public int getColor(ItemStack stack, int tintIndex) {
        ItemColor color = this.colors.get(stack.getItem());
        return color == null ? -1 : color.getColor(stack, tintIndex);
    }
}
