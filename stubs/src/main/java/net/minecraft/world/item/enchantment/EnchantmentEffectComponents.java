// Stand-in for Minecraft's EnchantmentEffectComponents.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.enchantment.effects.EnchantmentEntityEffect;

public interface EnchantmentEffectComponents {
    /**
     * Not registered, unlike Minecraft's post_attack component.
     */
    DataComponentType<List<TargetedConditionalEffect<EnchantmentEntityEffect>>> POST_ATTACK = DataComponentType.<List<TargetedConditionalEffect<EnchantmentEntityEffect>>>builder().build();
}
