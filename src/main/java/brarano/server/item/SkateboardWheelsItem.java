/*
 * Wheel items carrying a wheel type, where only default-type wheels take a dye color, read from
 * the dyed-color component with alpha masked off. The static helpers let other code test
 * dyeability, read the color and compare two wheel stacks, and the tint and creative-tab methods
 * build on the same color rule.
 */
package brarano.server.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.DyedItemColor;

public class SkateboardWheelsItem extends Item implements CustomTabBehavior{
	private final SkateboardWheels wheelType;
	
	public SkateboardWheelsItem(Properties props, SkateboardWheels wheelType) {
		super(props);
		this.wheelType = wheelType;
	}
	
	public SkateboardWheels getWheelType() {
		return wheelType;
	}

	public static boolean isDyeable(ItemStack wheels) {
		return wheels.getItem() instanceof SkateboardWheelsItem item && item.getWheelType() == SkateboardWheels.DEFAULT;
	}

	public static int dyeColor(ItemStack wheels) {
		DyedItemColor dye = wheels.get(DataComponents.DYED_COLOR);
		// Gives -1 when the stack isn't default wheels or has no dye; otherwise it keeps only the
		// low 24 bits, so colors compare as plain RGB.
		return !isDyeable(wheels) || dye == null ? -1 : dye.rgb() & 0xFFFFFF;
	}

	public static boolean sameWheels(ItemStack first, ItemStack second) {
		// Empty stacks never match, and the dye must agree too, so undyed default wheels (-1)
		// differ from white-dyed ones (0xFFFFFF).
		return !first.isEmpty() && !second.isEmpty()
				&& ItemStack.isSameItem(first, second) && dyeColor(first) == dyeColor(second);
	}

	public int getItemColor(ItemStack stack, int tintIndex) {
		// Only tint layer 0 of default wheels is colored; other layers and wheel types return -1.
		if (tintIndex == 0 && wheelType == SkateboardWheels.DEFAULT) {
			int dyeColor = dyeColor(stack);
			return dyeColor < 0 ? -1 : IWSItemData.dyeDisplayColor(dyeColor);
		}
		return -1;
	}

	@Override
	public void fillItemCategory(CreativeModeTab.Output contents) {
		if (wheelType.isAvailable()) {
			contents.accept(this);
			if (wheelType == SkateboardWheels.DEFAULT) {
				// Also list a white-dyed variant of the default wheels.
				ItemStack dyedWhite = new ItemStack(this);
				dyedWhite.set(DataComponents.DYED_COLOR, new DyedItemColor(0xFFFFFF, false));
				contents.accept(dyedWhite);
			}
		}
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flagIn) {
		super.appendHoverText(stack, context, tooltip, flagIn);
		if (this.wheelType == SkateboardWheels.EMERALD) {
			tooltip.add(Component.translatable("item.brarano.skateboard_wheels_emerald.desc").withStyle(ChatFormatting.GRAY));
		}
	}	
	
}
