/*
 * Checks whether an item stack carries every entry of IWSEnchantmentRegistry.ALL other than
 * SURFING and BENTHIC, and also at least one of those two.
 */
package brarano.server.enchantment;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.RegistryObject;

public final class DeckedOutEnchantments {

	private DeckedOutEnchantments() {}

	public static boolean hasMaximumCompatibleSet(final ItemStack stack) {
		final Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
		for (final RegistryObject<Enchantment> enchantment : IWSEnchantmentRegistry.ALL) {
			// SURFING and BENTHIC are left out of the loop and checked together afterwards, so
			// either one is enough.
			if (enchantment == IWSEnchantmentRegistry.SURFING || enchantment == IWSEnchantmentRegistry.BENTHIC) continue;
			// A missing key defaults to 0, so an absent entry and a zero value both fail.
			if (enchantments.getOrDefault(enchantment.get(), 0) <= 0) return false;
		}
		return enchantments.getOrDefault(IWSEnchantmentRegistry.SURFING.get(), 0) > 0
			|| enchantments.getOrDefault(IWSEnchantmentRegistry.BENTHIC.get(), 0) > 0;
	}

}
