/*
 * Builds a skateboard item stack with a given board item, grip tape colour, banner design and
 * custom name. Banner layers are written as a compound with a "Patterns" list and a "Base" colour
 * id, then attached through SkateboardData. BannerPattern pairs a pattern id string with an
 * integer colour for each layer.
 */
package brarano.server.entity;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MobSkateboardFactory
{
    private MobSkateboardFactory()
    {
    }

    /**
     * Layers are written in the order the patterns are passed; with no patterns an empty
     * "Patterns" list is still stored alongside the base colour.
     */
    public static ItemStack create(
            Item board,
            DyeColor gripTape,
            DyeColor bannerBase,
            Component name,
            BannerPattern... patterns)
    {
        ItemStack stack = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        // The board is recorded by its registry key rather than by the item object.
        SkateboardData data = new SkateboardData(BuiltInRegistries.ITEM.getKey(board));
        data.setGripTape(gripTape);

        CompoundTag bannerData = new CompoundTag();
        ListTag layers = new ListTag();
        for (BannerPattern pattern : patterns)
        {
            CompoundTag layer = new CompoundTag();
            layer.putString("Pattern", pattern.id());
            layer.putInt("Color", pattern.color());
            layers.add(layer);
        }
        bannerData.put("Patterns", layers);
        bannerData.putInt("Base", bannerBase.getId());
        data.setBanner(bannerData);

        SkateboardData.setStackData(stack, data);
        stack.set(DataComponents.CUSTOM_NAME, name);
        return stack;
    }

    public static BannerPattern pattern(String id, int color)
    {
        return new BannerPattern(id, color);
    }

    public record BannerPattern(String id, int color)
    {
    }
}
