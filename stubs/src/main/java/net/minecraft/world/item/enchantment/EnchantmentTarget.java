// Stand-in for Minecraft's EnchantmentTarget.
package net.minecraft.world.item.enchantment;

public enum EnchantmentTarget {
    ATTACKER,
    DAMAGING_ENTITY,
    VICTIM
}
