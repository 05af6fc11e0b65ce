// Stand-in for Minecraft's Items: the vanilla items the mod uses, registered as the game does.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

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
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item(new Item.Properties()));
    public static final Item OAK_SLAB = register("oak_slab", new Item(new Item.Properties()));
    public static final Item DARK_OAK_SLAB = register("dark_oak_slab", new Item(new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties()));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1)));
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

    private static Item banner(DyeColor color) {
        return register(color.getName() + "_banner", new Item(new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
