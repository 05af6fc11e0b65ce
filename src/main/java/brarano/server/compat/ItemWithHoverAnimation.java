/*
 * Lets an item enable its hover animation per stack and set its length.
 */
package brarano.server.compat;

import net.minecraft.world.item.ItemStack;

public interface ItemWithHoverAnimation {
   float getMaxHoverOverTime(ItemStack stack);

   boolean canHoverOver(ItemStack stack);
}
