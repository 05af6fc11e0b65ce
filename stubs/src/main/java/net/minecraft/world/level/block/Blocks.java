// Stand-in for Minecraft's Blocks: the vanilla blocks the mod uses, registered as the game does.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

/**
 * Each block is a plain Block with only collision and friction set, so slabs, iron bars, sand,
 * gravel and honey here act as full solid cubes with no behaviour of their own, unlike in
 * Minecraft.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollission()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of().noCollission()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of().noCollission()));
    public static final Block IRON_BARS = register("iron_bars", new Block(BlockBehaviour.Properties.of()));
    public static final Block SNOW = register("snow", new Block(BlockBehaviour.Properties.of().noCollission()));
    public static final Block SLIME_BLOCK = register("slime_block", new Block(BlockBehaviour.Properties.of().friction(0.8F)));
    public static final Block HONEY_BLOCK = register("honey_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block GRAY_CONCRETE = register("gray_concrete", new Block(BlockBehaviour.Properties.of()));
    public static final Block SMOOTH_STONE_SLAB = register("smooth_stone_slab", new Block(BlockBehaviour.Properties.of()));
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new WallBlock(BlockBehaviour.Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of()));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of()));
    public static final Block RED_SAND = register("red_sand", new Block(BlockBehaviour.Properties.of()));
    public static final Block SANDSTONE = register("sandstone", new Block(BlockBehaviour.Properties.of()));
    public static final Block RED_SANDSTONE = register("red_sandstone", new Block(BlockBehaviour.Properties.of()));
    public static final Block GRAVEL = register("gravel", new Block(BlockBehaviour.Properties.of()));
    public static final Block CLAY = register("clay", new Block(BlockBehaviour.Properties.of()));
    public static final Block MOSS_BLOCK = register("moss_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(BlockBehaviour.Properties.of()));
    public static final Block WHITE_CARPET = carpet(DyeColor.WHITE);
    public static final Block ORANGE_CARPET = carpet(DyeColor.ORANGE);
    public static final Block MAGENTA_CARPET = carpet(DyeColor.MAGENTA);
    public static final Block LIGHT_BLUE_CARPET = carpet(DyeColor.LIGHT_BLUE);
    public static final Block YELLOW_CARPET = carpet(DyeColor.YELLOW);
    public static final Block LIME_CARPET = carpet(DyeColor.LIME);
    public static final Block PINK_CARPET = carpet(DyeColor.PINK);
    public static final Block GRAY_CARPET = carpet(DyeColor.GRAY);
    public static final Block LIGHT_GRAY_CARPET = carpet(DyeColor.LIGHT_GRAY);
    public static final Block CYAN_CARPET = carpet(DyeColor.CYAN);
    public static final Block PURPLE_CARPET = carpet(DyeColor.PURPLE);
    public static final Block BLUE_CARPET = carpet(DyeColor.BLUE);
    public static final Block BROWN_CARPET = carpet(DyeColor.BROWN);
    public static final Block GREEN_CARPET = carpet(DyeColor.GREEN);
    public static final Block RED_CARPET = carpet(DyeColor.RED);
    public static final Block BLACK_CARPET = carpet(DyeColor.BLACK);

    private Blocks() {
    }

    private static Block carpet(DyeColor color) {
        // Carpets have no collision here, while Minecraft's carpets have a thin collision box one
        // sixteenth of a block high.
        return register(color.getName() + "_carpet", new WoolCarpetBlock(color, BlockBehaviour.Properties.of().noCollission()));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
