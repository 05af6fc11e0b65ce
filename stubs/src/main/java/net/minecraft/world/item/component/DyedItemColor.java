// Stand-in for Minecraft's DyedItemColor.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    public static int getOrDefault(ItemStack stack, int defaultColor) {
        DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
        return color != null ? 0xFF000000 | color.rgb() & 0xFFFFFF : defaultColor;
    }

    /** One of the stack dyed with the mean of its colour and the dyes', brightened to their mean brightest channel. */
    public static ItemStack applyDyes(ItemStack stack, List<DyeItem> dyes) {
        // Minecraft first returns an empty stack for items outside the dyeable tag; this stub dyes
        // any stack it is given.
        ItemStack dyed = stack.copyWithCount(1);
        DyedItemColor old = stack.get(DataComponents.DYED_COLOR);
        List<Integer> colors = new java.util.ArrayList<>(dyes.stream().map(dye -> dye.getDyeColor().getTextureDiffuseColor()).toList());
        if (old != null) {
            colors.add(old.rgb());
        }
        int[] sum = new int[4];
        for (int color : colors) {
            int red = color >> 16 & 0xFF, green = color >> 8 & 0xFF, blue = color & 0xFF;
            sum[0] += red;
            sum[1] += green;
            sum[2] += blue;
            sum[3] += Math.max(red, Math.max(green, blue));
        }
        int n = colors.size();
        float scale = (float) sum[3] / n / Math.max(sum[0] / n, Math.max(sum[1] / n, sum[2] / n));
        int rgb = (int) (sum[0] / n * scale) << 16 | (int) (sum[1] / n * scale) << 8 | (int) (sum[2] / n * scale);
        dyed.set(DataComponents.DYED_COLOR, new DyedItemColor(rgb, old == null || old.showInTooltip()));
        return dyed;
    }
}
