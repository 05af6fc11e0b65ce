// Stand-in for Minecraft's Enchantments: the keys of the vanilla enchantments the mod uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Enchantments {
    ResourceKey<Enchantment> WIND_BURST = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("wind_burst"));
}
