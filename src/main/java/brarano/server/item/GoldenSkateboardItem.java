/*
 * A skateboard item whose default stack carries SkateboardData.goldenData(), with enchantment
 * value 25 and no repair item accepted; the creative tab receives that same golden stack.
 */
package brarano.server.item;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GoldenSkateboardItem extends BaseSkateboardItem {

    public GoldenSkateboardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getEnchantmentValue() {
        return 25;
    }

    @Override
    public ItemStack getDefaultInstance() {
        ItemStack stack = new ItemStack(this);
        // Each call builds a new stack, so callers never share one instance.
        SkateboardData.setStackData(stack, SkateboardData.goldenData());
        return stack;
    }

    @Override
    public void fillItemCategory(CreativeModeTab.Output contents) {
        contents.accept(getDefaultInstance());
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) {
        return false;
    }
}
