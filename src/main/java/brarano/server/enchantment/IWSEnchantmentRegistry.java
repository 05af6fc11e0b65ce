/*
 * Builds registry keys in the brarano namespace for six ride enchantments, which ride code matches
 * against an item's enchantments. It also bounds a Pedalling level before ride speed math uses it.
 */
package brarano.server.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * The ride enchantments. Enchantments are data: data/brarano/enchantment.
 */
public final class IWSEnchantmentRegistry {
    public static final ResourceKey<Enchantment> PEDALLING = key("pedalling");
    public static final ResourceKey<Enchantment> CLAMBERING = key("clambering");
    public static final ResourceKey<Enchantment> SURFING = key("surfing");
    public static final ResourceKey<Enchantment> BENTHIC = key("benthic");
    public static final ResourceKey<Enchantment> INSTANT_RETURN = key("instant_return");
    public static final ResourceKey<Enchantment> EARTHCROSSER = key("earthcrosser");

    /**
     * Pedalling's max_level in its data file.
     */
    private static final int PEDALLING_MAX_LEVEL = 3;

    private IWSEnchantmentRegistry() {
    }

    /**
     * The pedalling level a ride's speed uses: the enchantment's level held to 0..3.
     */
    public static int pedallingLevel(int enchantmentLevel) {
        // Clamps both ways: level 5 gives 3, and 0 or a negative level gives 0. So the board's
        // Pedalling bonus stops at 3 × 0.06 = 0.18 blocks per tick.
        return Math.max(0, Math.min(enchantmentLevel, PEDALLING_MAX_LEVEL));
    }

    private static ResourceKey<Enchantment> key(String name) {
        // A key only names an entry: with no data file at this path, it matches nothing and no
        // error is thrown.
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("brarano", name));
    }
}
