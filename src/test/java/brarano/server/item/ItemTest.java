/*
 * Tests the mod's items against one mod loader, booted once as a dedicated server in a temporary
 * directory. The tests cover the creative tab contents, the dyes and tints on wheels and helmets,
 * which items each enchantment supports, crafting, golden skateboard loot, caffeine effects on
 * rides and potion brewing. Every test reads its registries, recipe manager, server or brewing
 * from the shared static loader. The craft helper lays its stacks in one row and assembles
 * whichever crafting recipe matches. The loot test writes the common config's golden skateboard
 * rarity and leaves it at 0 afterwards, so that value is state shared with anything run later in
 * the same JVM.
 */
package brarano.server.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import brarano.BraranoMod;
import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.misc.IWSTags;
import brarano.server.potion.IWSEffectRegistry;
import brarano.server.potion.IWSPotionRegistry;
import brarano.server.potion.RideCaffeineEffects;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.CommonHooks;

/** The items, each through the mod booted by the loader. */
class ItemTest {
    /**
     * Set once in boot before any test runs. Each test reads registries, the recipe manager and
     * potion brewing from it.
     */
    private static ModLoader loader;

    @BeforeAll
    static void boot(@TempDir Path dir) {
        loader = ModLoader.boot(Dist.DEDICATED_SERVER, dir);
    }

    /**
     * Writes the dyed-colour component onto the given stack in place and returns that same stack,
     * so a stack can be dyed inside an argument list. The false flag keeps the colour out of the
     * tooltip.
     */
    private static ItemStack dyed(ItemStack stack, int rgb) {
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(rgb, false));
        return stack;
    }

    /**
     * The grid is one row as wide as the number of stacks, so two stacks give a 2×1 grid.
     * orElseThrow fails the test when no crafting recipe matches, and the level passed to the
     * lookup is null.
     */
    private static ItemStack craft(ItemStack... stacks) {
        CraftingInput grid = CraftingInput.of(stacks.length, 1, List.of(stacks));
        return loader.serverResources.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, null).orElseThrow().value().assemble(grid, loader.registryAccess());
    }

    @Test
    void everyShownItemIsInTheTabWithItsVariantsAndHiddenOnesAreNot() {
        CreativeModeTab tab = IWSItemRegistry.TAB.get();
        // The tab's display items are only filled by buildContents, so the contents are built
        // before they are read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true, loader.registryAccess()));
        // Counts stacks per item, so an item shown plain and once more as a dyed variant counts 2.
        Map<Item, Long> shown = tab.getDisplayItems().stream().collect(Collectors.groupingBy(ItemStack::getItem, Collectors.counting()));

        // Walks every entry of the mod's item register rather than the tab, so an item missing
        // from the tab shows up as 0 against an expected 1.
        for (var entry : IWSItemRegistry.DEF_REG.getEntries()) {
            Item item = entry.get();
            // Helmets and the default wheels add a white-dyed variant, roller skates a light gray and a
            // white pair; Dye Depot wheels need Dye Depot.
            long expected = item instanceof HiddenItem || item instanceof SkateboardWheelsItem wheels && !wheels.getWheelType().isAvailable() ? 0
                    : item instanceof DyeableHatItem || item instanceof RollerSkatesItem || item == SkateboardWheels.DEFAULT.getItemRegistryObject().get() ? 2 : 1;
            // HiddenItem entries, and wheels whose type reports it is unavailable, must not appear
            // at all. The entry id in the failure message names the item with the wrong count.
            assertEquals(expected, shown.getOrDefault(item, 0L), entry.getId().toString());
        }
        // The golden skateboard must be shown with golden wheels in its data, not merely as the
        // bare item.
        assertTrue(tab.getDisplayItems().stream().anyMatch(stack -> stack.is(IWSItemRegistry.GOLDEN_SKATEBOARD.get()) && SkateboardData.fromStack(stack).getWheelType() == SkateboardWheels.GOLDEN));
    }

    @Test
    void eachWheelTypeHasItsItemAndOnlyDefaultWheelsTakeDyeAndTint() {
        for (SkateboardWheels type : SkateboardWheels.values()) {
            // Every wheel type is given the same mid-gray dye first, so only isDyeable and the
            // tint can tell the types apart.
            ItemStack stack = dyed(type.createStack(1), 0x808080);
            assertEquals(type, SkateboardWheels.fromStack(stack));
            assertTrue(stack.is(IWSTags.SKATEBOARD_WHEELS), type.name());
            // Only DEFAULT reports dyeable, even though each stack here carries a dye colour.
            assertEquals(type == SkateboardWheels.DEFAULT, SkateboardWheelsItem.isDyeable(stack));
            // 0x808080 shows brightened; undyeable wheels stay untinted.
            assertEquals(type == SkateboardWheels.DEFAULT ? 0xFFA8A8A8 : -1, ((SkateboardWheelsItem) stack.getItem()).getItemColor(stack, 0));
        }
        // A Dye Depot colour has its own palette texture, so it is not tinted.
        ItemStack maroon = dyed(SkateboardWheels.DEFAULT.createStack(1), 0x7B2713);
        // -1 is 0xFFFFFFFF, which is an untinted colour. So maroon on the otherwise dyeable
        // default wheels gets no tint.
        assertEquals(-1, ((SkateboardWheelsItem) maroon.getItem()).getItemColor(maroon, 0));
    }

    @Test
    void aDyedHelmetShowsItsDyeInItsArmorTextureAndTint() {
        DyeableHatItem helmet = IWSItemRegistry.SKATER_HELMET.get();
        List<ArmorMaterial.Layer> layers = IWSItemRegistry.HELMET_MATERIAL.value().layers();
        ItemStack stack = new ItemStack(helmet);
        // A function of the layer, so the same stack can be checked again after each re-dye. No
        // entity is passed to getArmorTexture.
        Function<ArmorMaterial.Layer, String> texture = layer -> helmet.getArmorTexture(stack, null, EquipmentSlot.HEAD, layer, false).getPath();
        // Undyed, layer 0 uses the plain texture and the armour colour -1 leaves it untinted.
        assertEquals("textures/armor/spiked_skater_helmet.png", texture.apply(layers.get(0)));
        assertEquals(-1, helmet.getArmorColor(stack, 0));

        // Maroon picks a texture under the palette/maroon folder for the dye layer, while layer 1
        // keeps the fixed texture. The armour colour stays -1 because the palette texture already
        // holds the colour.
        dyed(stack, 0x7B2713);
        assertEquals("textures/palette/maroon/armor/spiked_skater_helmet_dye.png", texture.apply(layers.get(0)));
        assertEquals("textures/armor/spiked_skater_helmet_fixed.png", texture.apply(layers.get(1)));
        assertEquals(-1, helmet.getArmorColor(stack, 0));
        // Re-dyeing the same stack with 0x808080 replaces maroon. The dye layer then drops the
        // palette folder for the tintable _dye texture, and the item tint is the same 0xFFA8A8A8
        // as for gray wheels.
        dyed(stack, 0x808080);
        assertEquals("textures/armor/spiked_skater_helmet_dye.png", texture.apply(layers.get(0)));
        assertEquals(0xFFA8A8A8, helmet.getItemColor(stack, 0));
    }

    @Test
    void eachRideTakesItsEnchantmentsAndSurfingExcludesBenthic() {
        Registry<Enchantment> registry = loader.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // The key order is the column order of the strings below. For example, the roller skates'
        // "1101110" has 0 at index 2, Earthcrosser, and at index 6, Wind Burst.
        List<ResourceKey<Enchantment>> keys = List.of(IWSEnchantmentRegistry.PEDALLING, IWSEnchantmentRegistry.CLAMBERING, IWSEnchantmentRegistry.EARTHCROSSER,
                IWSEnchantmentRegistry.SURFING, IWSEnchantmentRegistry.BENTHIC, IWSEnchantmentRegistry.INSTANT_RETURN, Enchantments.WIND_BURST);
        // Skateboards take the six ride enchantments, skates all but Earthcrosser, pogo sticks the mace's and four.
        Map<Item, String> taken = Map.of(IWSItemRegistry.GOLDEN_SKATEBOARD.get(), "1111110", IWSItemRegistry.ROLLER_SKATES.get(), "1101110",
                IWSItemRegistry.POGO_STICK.get(), "0011111", IWSItemRegistry.DYED_POGO_STICK.get(), "0011111");
        taken.forEach((item, expected) -> {
            for (int i = 0; i < keys.size(); i++) {
                // Each check asks the enchantment about a fresh stack, and the message names both
                // the item and the enchantment.
                assertEquals(expected.charAt(i) == '1', registry.get(keys.get(i)).isSupportedItem(new ItemStack(item)), item + " " + keys.get(i).location());
            }
        });
        // Surfing excludes Benthic, but the next check shows it still goes with Instant Return, so
        // the exclusion is specific to that pair.
        assertFalse(Enchantment.areCompatible(registry.getHolderOrThrow(IWSEnchantmentRegistry.SURFING), registry.getHolderOrThrow(IWSEnchantmentRegistry.BENTHIC)));
        assertTrue(Enchantment.areCompatible(registry.getHolderOrThrow(IWSEnchantmentRegistry.SURFING), registry.getHolderOrThrow(IWSEnchantmentRegistry.INSTANT_RETURN)));
    }

    @Test
    void aDyeOnADyedHelmetMixesWithItsColour() {
        // The helmet is dyed blue before crafting, so the red dye must mix with the existing
        // colour rather than replace it.
        ItemStack helmet = craft(dyed(new ItemStack(IWSItemRegistry.SKATER_HELMET.get()), 0x3C44AA), new ItemStack(Items.RED_DYE));
        // Blue 0x3C44AA and red 0xB02E26 average to 118,57,104, brightened to their mean top channel 173.
        assertTrue(helmet.is(IWSItemRegistry.SKATER_HELMET.get()));
        // Each averaged channel is scaled by 173/118 with the fraction dropped: 118 gives 173
        // (0xAD), 57 gives 83 (0x53) and 104 gives 152 (0x98).
        assertEquals(0xAD5398, IWSItemData.getDyeColor(helmet));
    }

    @Test
    void aBoardShimmersUntilWaxed() {
        ItemStack board = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        // A fresh skateboard has the enchantment glint. Crafting it with shimmering wax must give
        // a board without one.
        assertTrue(board.getItem().isFoil(board));
        ItemStack waxed = craft(board, new ItemStack(IWSItemRegistry.SHIMMERING_WAX.get()));
        assertFalse(waxed.getItem().isFoil(waxed));
    }

    @Test
    void aCarpetIsGripTapeOfItsColour() {
        // A plain skateboard crafted with lime carpet must save the same tag as oak-slab board
        // data with lime grip tape. So the crafted board's deck is oak slab and the carpet sets
        // only the grip tape. Comparing toTag output compares every saved field.
        SkateboardData expected = new SkateboardData(ResourceLocation.withDefaultNamespace("oak_slab"));
        expected.setGripTape(DyeColor.LIME);
        assertEquals(expected.toTag(), SkateboardData.fromStack(craft(new ItemStack(IWSItemRegistry.SKATEBOARD.get()), new ItemStack(Items.LIME_CARPET))).toTag());
    }

    @Test
    void theGoldenSkateboardIsGoldenEnchantableAndNotRepairable() {
        GoldenSkateboardItem golden = IWSItemRegistry.GOLDEN_SKATEBOARD.get();
        ItemStack stack = golden.getDefaultInstance();
        // getDefaultInstance must already carry the golden board data. The plain skateboard below
        // is the negative case for isGoldenSkateboard.
        assertEquals(SkateboardData.goldenData().toTag(), SkateboardData.fromStack(stack).toTag());
        assertTrue(SkateboardData.isGoldenSkateboard(stack));
        assertFalse(SkateboardData.isGoldenSkateboard(new ItemStack(IWSItemRegistry.SKATEBOARD.get())));
        assertTrue(golden.isEnchantable(stack));
        assertEquals(25, golden.getEnchantmentValue());
        // Even a block of gold is refused as repair material.
        assertFalse(golden.isValidRepairItem(stack, new ItemStack(Items.GOLD_BLOCK)));
    }

    @Test
    void defaultWheelsAndDyesCraftDyedWheelsAndNothingElseDoes() {
        RecipeManager recipes = loader.serverResources.getRecipeManager();
        // A stack of three wheels still yields a result of count 1.
        ItemStack wheels = SkateboardWheels.DEFAULT.createStack(3);
        ItemStack red = new ItemStack(Items.RED_DYE);
        // The 2×2 grid is read row by row: wheels and red dye on top, blue dye and an empty slot
        // below.
        CraftingInput grid = CraftingInput.of(2, 2, List.of(wheels, red, new ItemStack(Items.BLUE_DYE), ItemStack.EMPTY));
        ItemStack result = recipes.getRecipeFor(RecipeType.CRAFTING, grid, null).orElseThrow().value().assemble(grid, loader.registryAccess());
        // Red 0xB02E26 and blue 0x3C44AA average to 118,57,104, brightened to their mean top channel 173.
        assertEquals(1, result.getCount());
        // The dyes are in the opposite order to the helmet test, blue before red, yet the colour
        // matches 0xAD5398, so the order of the dyes does not change the mix.
        assertEquals(0xAD5398, IWSItemData.getDyeColor(result));

        // A second wheel stack, or a non-dye such as wax, in the third slot must leave no matching
        // recipe. The recipe therefore takes exactly one wheel stack, with only dyes beside it.
        for (ItemStack other : List.of(SkateboardWheels.DEFAULT.createStack(1), new ItemStack(IWSItemRegistry.SHIMMERING_WAX.get()))) {
            assertTrue(recipes.getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(2, 2, List.of(wheels, red, other, ItemStack.EMPTY)), null).isEmpty());
        }
    }

    @Test
    void goldenSkateboardRarityIsTheChanceOfABoardInDungeonLoot() {
        ResourceLocation dungeon = ResourceLocation.withDefaultNamespace("chests/simple_dungeon");
        BraranoMod.COMMON_CONFIG.goldenSkateboardRarity.set(100);
        // modifyLoot starts from an empty list here, so anything in the result was added by the
        // loot modifiers. Seed 1 makes the random roll repeat from run to run.
        List<ItemStack> loot = CommonHooks.modifyLoot(dungeon, new ObjectArrayList<>(), new LootContext(RandomSource.create(1)));
        assertEquals(1, loot.size());
        assertTrue(SkateboardData.isGoldenSkateboard(loot.get(0)) && SkateboardData.fromStack(loot.get(0)).getWheelType() == SkateboardWheels.GOLDEN);
        // At the same setting and seed, a different table such as the igloo chest gets nothing.
        assertTrue(CommonHooks.modifyLoot(ResourceLocation.withDefaultNamespace("chests/igloo_chest"), new ObjectArrayList<>(), new LootContext(RandomSource.create(1))).isEmpty());

        BraranoMod.COMMON_CONFIG.goldenSkateboardRarity.set(0);
        // At 0 the dungeon gets no board with the same seed, and the config stays at 0 after this
        // test.
        assertTrue(CommonHooks.modifyLoot(dungeon, new ObjectArrayList<>(), new LootContext(RandomSource.create(1))).isEmpty());
    }

    @Test
    void caffeineEffectsOnARiderChangeItsRide() {
        // A player added to a newly created server serves as the rider, because the effects are
        // read from a living entity.
        LivingEntity rider = ModLoader.addPlayer(loader.createServer(), "Dev");
        // With no effects the values pass through unchanged: 0.5 in, 0.5 out.
        assertEquals(0.5, RideCaffeineEffects.pogoBalancePressure(rider, 0.5));
        rider.addEffect(new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE, 20));
        // High Octane alone removes pogo balance pressure and leaves the skating top speed as
        // given.
        assertEquals(0.0, RideCaffeineEffects.pogoBalancePressure(rider, 0.5));
        assertEquals(0.6, RideCaffeineEffects.skateMaxSpeed(rider, 0.6));

        // Overcaffeinated is added on top of High Octane. Pressure 0.5 becomes 1.0, so the result
        // no longer follows High Octane's 0. Speed 0.6 becomes 0.45, yet 0.3 stays 0.3, so the cut
        // does not scale every speed.
        rider.addEffect(new MobEffectInstance(IWSEffectRegistry.OVERCAFFEINATED, 20));
        assertEquals(1.0, RideCaffeineEffects.pogoBalancePressure(rider, 0.5));
        assertEquals(0.45, RideCaffeineEffects.skateMaxSpeed(rider, 0.6));
        assertEquals(0.3, RideCaffeineEffects.skateMaxSpeed(rider, 0.3));
    }

    @Test
    void swiftnessBrewedWithAnEnergyDrinkIsHighOctaneWhichBrewsLongAndStrong() {
        ItemStack drink = new ItemStack(IWSItemRegistry.ENERGY_DRINK.get());
        ItemStack swiftness = PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS);
        // hasMix takes the potion and then the ingredient, while mix takes the ingredient and then
        // the potion, as in vanilla PotionBrewing.
        assertTrue(loader.potionBrewing.hasMix(swiftness, drink));
        ItemStack octane = loader.potionBrewing.mix(drink, swiftness);
        assertTrue(octane.get(DataComponents.POTION_CONTENTS).is(IWSPotionRegistry.HIGH_OCTANE));
        // Redstone on High Octane brews the long form and glowstone brews the strong form, each
        // starting from the same octane stack.
        assertTrue(loader.potionBrewing.mix(new ItemStack(Items.REDSTONE), octane).get(DataComponents.POTION_CONTENTS).is(IWSPotionRegistry.LONG_HIGH_OCTANE));
        assertTrue(loader.potionBrewing.mix(new ItemStack(Items.GLOWSTONE_DUST), octane).get(DataComponents.POTION_CONTENTS).is(IWSPotionRegistry.STRONG_HIGH_OCTANE));
    }
}
