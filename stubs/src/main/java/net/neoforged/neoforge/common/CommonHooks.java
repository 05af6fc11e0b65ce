// Stand-in for NeoForge's CommonHooks: the global loot modifiers' hook into generated loot.
package net.neoforged.neoforge.common;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public final class CommonHooks {
    private CommonHooks() {
    }

    /** Runs every global loot modifier over the loot generated for a table. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        context.setQueriedLootTableId(lootTableId);
        for (IGlobalLootModifier modifier : ModLoader.current().serverResources.getLootModifierManager().getAllLootMods()) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }
}
