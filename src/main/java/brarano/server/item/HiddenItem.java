/*
 * An item whose fillItemCategory adds nothing, so it contributes no entry to any tab filled
 * through it.
 */
package brarano.server.item;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class HiddenItem extends Item implements CustomTabBehavior {
    public HiddenItem(Properties properties) {
        super(properties);
    }

    @Override
    public void fillItemCategory(CreativeModeTab.Output contents) {
    }
}
