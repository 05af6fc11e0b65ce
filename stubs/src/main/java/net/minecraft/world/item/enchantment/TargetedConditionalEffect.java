// Stand-in for Minecraft's TargetedConditionalEffect (without requirements: it always applies).
package net.minecraft.world.item.enchantment;

import net.minecraft.world.level.storage.loot.LootContext;

public record TargetedConditionalEffect<T>(EnchantmentTarget enchanted, EnchantmentTarget affected, T effect) {
    public boolean matches(LootContext context) {
        return true;
    }
}
