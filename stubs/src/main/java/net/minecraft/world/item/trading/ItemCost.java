// Stand-in for Minecraft's ItemCost.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemCost(ItemLike item, int count) {
    public ItemCost(ItemLike item) {
        this(item, 1);
    }

    /**
     * Builds a new stack on each call, where Minecraft's cost returns one kept stack.
     */
    public ItemStack itemStack() {
        return new ItemStack(this.item, this.count);
    }
}
