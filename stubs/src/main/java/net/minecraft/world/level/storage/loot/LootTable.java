// Stand-in for Minecraft's LootTable: only the empty table, as no data pack here ships a loot table.
package net.minecraft.world.level.storage.loot;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable();

    /** Rolls the table's pools into output; the empty table has none. */
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
    }
}
