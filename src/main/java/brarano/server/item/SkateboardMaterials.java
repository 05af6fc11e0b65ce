package brarano.server.item;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * What boards are made of: wooden slabs (and gold, for the golden board) as decks, wool carpets as
 * grip tape. Both come from item tags, so they are known once tags load.
 */
public final class SkateboardMaterials {
	private SkateboardMaterials() {
	}

	public static Set<Item> getSkateboardMaterials() {
		Set<Item> materials = new LinkedHashSet<>();
		for (Holder<Item> slab : BuiltInRegistries.ITEM.getTagOrEmpty(ItemTags.WOODEN_SLABS)) {
			materials.add(slab.value());
		}
		materials.add(Items.GOLD_BLOCK);
		return materials;
	}

	public static Set<Item> getGrips() {
		Set<Item> grips = new LinkedHashSet<>();
		for (Holder<Item> carpet : BuiltInRegistries.ITEM.getTagOrEmpty(ItemTags.WOOL_CARPETS)) {
			grips.add(carpet.value());
		}
		return grips;
	}

	public static boolean isGripMaterial(ItemStack stack) {
		return stack.is(ItemTags.WOOL_CARPETS);
	}
}
