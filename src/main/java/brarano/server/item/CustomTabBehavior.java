/*
 * Lets an item supply its own entries when a creative tab is filled.
 */
package brarano.server.item;

import net.minecraft.world.item.CreativeModeTab;

public interface CustomTabBehavior {
    void fillItemCategory(CreativeModeTab.Output contents);
}
