/*
 * Helmet item that passes its material and the fixed name "spiked_skater_helmet" to the dyeable
 * hat base.
 */
package brarano.server.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class SkaterHelmetItem  extends DyeableHatItem {
	public SkaterHelmetItem(Holder<ArmorMaterial> materialIn, Item.Properties properties) {
		super(materialIn, "spiked_skater_helmet", properties);
	}
}
