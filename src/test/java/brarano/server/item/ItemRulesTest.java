/*
 * Boots the mod once on a dedicated-server loader and checks item rules that need its registries:
 * skateboard data kept on a stack beside other custom data, custom grip tape, dye mixing for
 * skating items, the fallback for blocks in no skate-quality tag, and the clamp on the pedalling
 * level. Each test builds its own stacks, so only the loader is shared.
 */
package brarano.server.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import brarano.server.block.IWSBlockRegistry;
import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.misc.SkateQuality;
import brarano.server.recipe.SkatingDyeColors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The rules the items rest on. */
class ItemRulesTest {
    /**
     * Set by boot and read by the pedalling test to reach the enchantment registry.
     */
    private static ModLoader loader;

    @BeforeAll
    static void boot(@TempDir Path dir) {
        loader = ModLoader.boot(Dist.DEDICATED_SERVER, dir);
    }

    @Test
    void boardDataRoundTripsThroughAStackBesideOtherCustomData() {
        ItemStack board = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        // A new board has no grip tape and no blade, and has the default wheels.
        SkateboardData plain = SkateboardData.fromStack(board);
        assertFalse(plain.hasGripTape() || plain.isBladed());
        assertEquals(SkateboardWheels.DEFAULT, plain.getWheelType());

        CompoundTag custom = new CompoundTag();
        custom.putBoolean("RemovedShimmer", true);
        // Other custom data is set first, so the board data must be written beside it rather than
        // replace it.
        IWSItemData.setCustomData(board, custom);
        SkateboardData data = new SkateboardData(ResourceLocation.withDefaultNamespace("dark_oak_slab"));
        data.setGripTape(DyeColor.RED);
        CompoundTag banner = new CompoundTag();
        banner.putInt("Base", DyeColor.LIGHT_GRAY.getId());
        data.setBanner(banner);
        data.setBladed(true);
        data.setWheelType(SkateboardWheels.SPOOKY);
        SkateboardData.setStackData(board, data);

        // Every board field survives the round trip, and the other flag is still there.
        assertEquals(data.toTag(), SkateboardData.fromStack(board).toTag());
        assertTrue(IWSItemData.copyCustomData(board).getBoolean("RemovedShimmer"));

        // A custom grip replaces the carpet colour and keeps its item's dye as the tint.
        ItemStack grip = new ItemStack(Items.GOLD_BLOCK);
        // The grip item's dye 0x123456 becomes the tint, and the third list entry shows the plain
        // grip-tape key is gone.
        grip.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, false));
        data.setCustomGripTape(grip);
        SkateboardData.setStackData(board, data);
        CompoundTag tag = SkateboardData.fromStack(board).toTag();
        assertEquals(List.of("minecraft:gold_block", 0x123456, false), List.of(tag.getString("CustomGrip"), tag.getInt("CustomGripTint"), tag.contains("GripTape")));
    }

    @Test
    void dyesMixByChannelAverageBrightenedToTheMeanTopChannel() {
        // Red and blue average to half of each per channel, then are brightened until the top
        // channel matches the inputs' mean top of 0xFF.
        assertEquals(0xFF00FF, SkatingDyeColors.mix(null, List.of(0xFF0000, 0x0000FF)).rgb());
        // The earlier colour counts as one more sample.
        assertEquals(0x7F7F00, SkatingDyeColors.mix(new DyedItemColor(0x7F0000, false), List.of(0x007F00)).rgb());
        // Black stays black, since it has no channel to brighten.
        assertEquals(0, SkatingDyeColors.mix(null, List.of(0x000000)).rgb());
    }

    @Test
    void aBlockInNoQualityTagSkatesAtTheFallback() {
        // Gold is in no quality tag, so the fallback comes back as given; stone and the mod's
        // smooth stone stairs carry tagged qualities that override it.
        assertEquals(SkateQuality.LOW, SkateQuality.getSkateQuality(Blocks.GOLD_BLOCK.defaultBlockState(), SkateQuality.LOW));
        assertEquals(SkateQuality.MEDIUM, SkateQuality.getSkateQuality(Blocks.GOLD_BLOCK.defaultBlockState(), SkateQuality.MEDIUM));
        assertEquals(SkateQuality.MEDIUM, SkateQuality.getSkateQuality(Blocks.STONE.defaultBlockState(), SkateQuality.LOW));
        assertEquals(SkateQuality.HIGH, SkateQuality.getSkateQuality(IWSBlockRegistry.SMOOTH_STONE_STAIRS.get().defaultBlockState(), SkateQuality.LOW));
    }

    @Test
    void pedallingIsHeldToItsEnchantmentsMaxLevel() {
        int max = loader.registryAccess().registryOrThrow(Registries.ENCHANTMENT).get(IWSEnchantmentRegistry.PEDALLING).getMaxLevel();
        // Levels above the registry maximum are held to it, and negative levels become 0.
        assertEquals(max, IWSEnchantmentRegistry.pedallingLevel(max + 5));
        assertEquals(0, IWSEnchantmentRegistry.pedallingLevel(-1));
    }
}
