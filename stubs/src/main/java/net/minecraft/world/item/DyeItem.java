// Stand-in for Minecraft's DyeItem.
package net.minecraft.world.item;

/**
 * Unlike Minecraft's, records no colour-to-item map and cannot dye sheep.
 */
public class DyeItem extends Item {
    private final DyeColor dyeColor;

    public DyeItem(DyeColor dyeColor, Properties properties) {
        super(properties);
        this.dyeColor = dyeColor;
    }

    public DyeColor getDyeColor() {
        return this.dyeColor;
    }
}
