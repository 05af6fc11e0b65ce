/*
 * A dyeable helmet item of the bicycle_helmet type, with 165 durability.
 */
package brarano.server.item;

import net.minecraft.world.item.Item;

public final class BicycleHelmetItem extends DyeableHatItem {
	public BicycleHelmetItem(Item.Properties properties) {
		super(IWSItemRegistry.HELMET_MATERIAL, "bicycle_helmet", properties.durability(165));
	}
}
