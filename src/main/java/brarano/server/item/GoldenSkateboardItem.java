package brarano.server.item;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GoldenSkateboardItem extends SkateboardItem {

    public GoldenSkateboardItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int m_6473_() {
        return 25;
    }

    @Override
    public ItemStack m_7968_() {
        // The default stack carries golden data, so every fresh stack and tab entry is a golden
        // board.
        ItemStack stack = new ItemStack(this);
        SkateboardData.setStackData(stack, SkateboardData.goldenData());
        return stack;
    }

    @Override
    public void fillItemCategory(CreativeModeTab.Output contents) {
        contents.m_246342_(m_7968_());
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return false;
    }
}
