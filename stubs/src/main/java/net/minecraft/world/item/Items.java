// Stand-in for Minecraft's Items: the vanilla items the mod uses, registered as the game does.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/**
 * Each constant registers under the default namespace when the class loads, so using any item
 * registers all of them.
 */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item WHITE_DYE = dye(DyeColor.WHITE);
    public static final Item ORANGE_DYE = dye(DyeColor.ORANGE);
    public static final Item MAGENTA_DYE = dye(DyeColor.MAGENTA);
    public static final Item LIGHT_BLUE_DYE = dye(DyeColor.LIGHT_BLUE);
    public static final Item YELLOW_DYE = dye(DyeColor.YELLOW);
    public static final Item LIME_DYE = dye(DyeColor.LIME);
    public static final Item PINK_DYE = dye(DyeColor.PINK);
    public static final Item GRAY_DYE = dye(DyeColor.GRAY);
    public static final Item LIGHT_GRAY_DYE = dye(DyeColor.LIGHT_GRAY);
    public static final Item CYAN_DYE = dye(DyeColor.CYAN);
    public static final Item PURPLE_DYE = dye(DyeColor.PURPLE);
    public static final Item BLUE_DYE = dye(DyeColor.BLUE);
    public static final Item BROWN_DYE = dye(DyeColor.BROWN);
    public static final Item GREEN_DYE = dye(DyeColor.GREEN);
    public static final Item RED_DYE = dye(DyeColor.RED);
    public static final Item BLACK_DYE = dye(DyeColor.BLACK);
    public static final Item GOLD_BLOCK = register("gold_block", new BlockItem(Blocks.GOLD_BLOCK, new Item.Properties()));
    /**
     * A plain item here, not the dyeable armor Minecraft makes.
     */
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item(new Item.Properties()));
    /**
     * Slabs here are plain items with no block, so BY_BLOCK lacks them; Minecraft's are block
     * items.
     */
    public static final Item OAK_SLAB = register("oak_slab", new Item(new Item.Properties()));
    public static final Item DARK_OAK_SLAB = register("dark_oak_slab", new Item(new Item.Properties()));
    public static final Item SPRUCE_SLAB = register("spruce_slab", new Item(new Item.Properties()));
    public static final Item BIRCH_SLAB = register("birch_slab", new Item(new Item.Properties()));
    public static final Item JUNGLE_SLAB = register("jungle_slab", new Item(new Item.Properties()));
    public static final Item ACACIA_SLAB = register("acacia_slab", new Item(new Item.Properties()));
    public static final Item CRIMSON_SLAB = register("crimson_slab", new Item(new Item.Properties()));
    public static final Item WARPED_SLAB = register("warped_slab", new Item(new Item.Properties()));
    public static final Item MANGROVE_SLAB = register("mangrove_slab", new Item(new Item.Properties()));
    public static final Item BAMBOO_SLAB = register("bamboo_slab", new Item(new Item.Properties()));
    public static final Item CHERRY_SLAB = register("cherry_slab", new Item(new Item.Properties()));
    public static final Item WHITE_CARPET = register("white_carpet", new BlockItem(Blocks.WHITE_CARPET, new Item.Properties()));
    public static final Item ORANGE_CARPET = register("orange_carpet", new BlockItem(Blocks.ORANGE_CARPET, new Item.Properties()));
    public static final Item MAGENTA_CARPET = register("magenta_carpet", new BlockItem(Blocks.MAGENTA_CARPET, new Item.Properties()));
    public static final Item LIGHT_BLUE_CARPET = register("light_blue_carpet", new BlockItem(Blocks.LIGHT_BLUE_CARPET, new Item.Properties()));
    public static final Item YELLOW_CARPET = register("yellow_carpet", new BlockItem(Blocks.YELLOW_CARPET, new Item.Properties()));
    public static final Item LIME_CARPET = register("lime_carpet", new BlockItem(Blocks.LIME_CARPET, new Item.Properties()));
    public static final Item PINK_CARPET = register("pink_carpet", new BlockItem(Blocks.PINK_CARPET, new Item.Properties()));
    public static final Item GRAY_CARPET = register("gray_carpet", new BlockItem(Blocks.GRAY_CARPET, new Item.Properties()));
    public static final Item LIGHT_GRAY_CARPET = register("light_gray_carpet", new BlockItem(Blocks.LIGHT_GRAY_CARPET, new Item.Properties()));
    public static final Item CYAN_CARPET = register("cyan_carpet", new BlockItem(Blocks.CYAN_CARPET, new Item.Properties()));
    public static final Item PURPLE_CARPET = register("purple_carpet", new BlockItem(Blocks.PURPLE_CARPET, new Item.Properties()));
    public static final Item BLUE_CARPET = register("blue_carpet", new BlockItem(Blocks.BLUE_CARPET, new Item.Properties()));
    public static final Item BROWN_CARPET = register("brown_carpet", new BlockItem(Blocks.BROWN_CARPET, new Item.Properties()));
    public static final Item GREEN_CARPET = register("green_carpet", new BlockItem(Blocks.GREEN_CARPET, new Item.Properties()));
    public static final Item RED_CARPET = register("red_carpet", new BlockItem(Blocks.RED_CARPET, new Item.Properties()));
    public static final Item BLACK_CARPET = register("black_carpet", new BlockItem(Blocks.BLACK_CARPET, new Item.Properties()));
    /**
     * A plain item here that stacks to 64 with no durability, so isEnchantable is false;
     * Minecraft's sword stacks to 1 and takes damage.
     */
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties()));
    /**
     * Has no default stored enchantments component, unlike Minecraft's enchanted book.
     */
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1)));
    /**
     * Has no default potion contents, unlike Minecraft's.
     */
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item WHITE_BANNER = banner(DyeColor.WHITE);
    public static final Item ORANGE_BANNER = banner(DyeColor.ORANGE);
    public static final Item MAGENTA_BANNER = banner(DyeColor.MAGENTA);
    public static final Item LIGHT_BLUE_BANNER = banner(DyeColor.LIGHT_BLUE);
    public static final Item YELLOW_BANNER = banner(DyeColor.YELLOW);
    public static final Item LIME_BANNER = banner(DyeColor.LIME);
    public static final Item PINK_BANNER = banner(DyeColor.PINK);
    public static final Item GRAY_BANNER = banner(DyeColor.GRAY);
    public static final Item LIGHT_GRAY_BANNER = banner(DyeColor.LIGHT_GRAY);
    public static final Item CYAN_BANNER = banner(DyeColor.CYAN);
    public static final Item PURPLE_BANNER = banner(DyeColor.PURPLE);
    public static final Item BLUE_BANNER = banner(DyeColor.BLUE);
    public static final Item BROWN_BANNER = banner(DyeColor.BROWN);
    public static final Item GREEN_BANNER = banner(DyeColor.GREEN);
    public static final Item RED_BANNER = banner(DyeColor.RED);
    public static final Item BLACK_BANNER = banner(DyeColor.BLACK);

    private Items() {
    }

    private static Item dye(DyeColor color) {
        return register(color.getName() + "_dye", new DyeItem(color, new Item.Properties()));
    }

    /**
     * Banners here stack to 64 and hold no block; Minecraft's stack to 16 and place banners.
     */
    private static Item banner(DyeColor color) {
        return register(color.getName() + "_banner", new Item(new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
