package brarano.server.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;

/**
 * Item data kept in stack components: the custom-data tag and dye colours.
 */
public final class IWSItemData {
	private IWSItemData() {
	}

	/**
	 * The ARGB tint that shows a dye colour; -1 (untinted) for colours with their own palette
	 * textures.
	 */
	public static int dyeDisplayColor(int rgb) {
		return SkatingDyePalette.tint(rgb);
	}

	/**
	 * The stack's dye colour as RGB, or -1 when undyed.
	 */
	public static int getDyeColor(ItemStack stack) {
		DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
		return color == null ? -1 : color.rgb() & 0xFFFFFF;
	}

	/**
	 * A copy of the custom-data tag, free to change; empty when the stack has none.
	 */
	public static CompoundTag copyCustomData(ItemStack stack) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}

	/**
	 * An empty tag removes the component.
	 */
	public static void setCustomData(ItemStack stack, CompoundTag tag) {
		CustomData.set(DataComponents.CUSTOM_DATA, stack, tag);
	}
}
