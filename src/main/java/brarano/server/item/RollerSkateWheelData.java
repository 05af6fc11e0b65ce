/*
 * Stores the fitted wheel type, wheel color and a dyed flag for roller skates in the stack's
 * custom data tag. Each write copies the tag, edits it and sets it back through IWSItemData. The
 * type is saved as a lowercase enum name and reads back as SkateboardWheels.DEFAULT when it is
 * missing or unknown. Color lookups try the dyed color first, then the installed type's color,
 * then any stored color, then the caller's fallback, and always return an opaque value.
 */
package brarano.server.item;

import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

public final class RollerSkateWheelData {
	private static final String TYPE_KEY = "RollerSkatesWheelType";
	private static final String COLOR_KEY = "RollerSkatesWheelColor";
	private static final String DYED_KEY = "RollerSkatesWheelDyed";

	private RollerSkateWheelData() {
	}

	/**
	 * Locale.ROOT keeps the stored id the same whatever the system locale is.
	 */
	public static String stableId(SkateboardWheels wheels) {
		return wheels.name().toLowerCase(Locale.ROOT);
	}

	/**
	 * A missing key reads as an empty string, and like any unknown id it falls back to DEFAULT
	 * rather than null.
	 */
	public static SkateboardWheels fromId(String id) {
		for (SkateboardWheels wheels : SkateboardWheels.all()) {
			if (stableId(wheels).equals(id)) {
				return wheels;
			}
		}

		return SkateboardWheels.DEFAULT;
	}

	public static boolean hasInstalledWheels(ItemStack stack) {
		return !IWSItemData.copyCustomData(stack).getString(TYPE_KEY).isEmpty();
	}

	public static SkateboardWheels getWheels(ItemStack stack) {
		return fromId(IWSItemData.copyCustomData(stack).getString(TYPE_KEY));
	}

	/**
	 * Overwrites the color with the type's own color and clears the dyed flag, so an earlier dye
	 * is lost unless the stack overload reapplies one.
	 */
	public static void setWheels(ItemStack stack, SkateboardWheels wheels) {
		CompoundTag data = IWSItemData.copyCustomData(stack);
		data.remove(RollerSkatesItem.ORIGINAL_WHEELS_KEY);
		data.putString(TYPE_KEY, stableId(wheels));
		data.putInt(COLOR_KEY, wheels.getColor());
		data.remove(DYED_KEY);
		IWSItemData.setCustomData(stack, data);
	}

	public static void setWheels(ItemStack skates, ItemStack wheels) {
		setWheels(skates, SkateboardWheels.fromStack(wheels));
		int color = SkateboardWheelsItem.dyeColor(wheels);
		// A negative result marks an undyed wheel item, which keeps the type color written just
		// above.
		if (color >= 0) {
			CompoundTag data = IWSItemData.copyCustomData(skates);
			data.putInt(COLOR_KEY, color);
			data.putBoolean(DYED_KEY, true);
			IWSItemData.setCustomData(skates, data);
		}
	}

	public static boolean hasDyedWheels(ItemStack skates) {
		// The dyed flag counts only for ordinary wheels, so a stale flag on other types is
		// ignored.
		return getWheels(skates).isOrdinary() && IWSItemData.copyCustomData(skates).getBoolean(DYED_KEY);
	}

	public static ItemStack getWheelStack(ItemStack skates) {
		SkateboardWheels wheels = getWheels(skates);
		ItemStack result = wheels.createStack(1);
		if (hasDyedWheels(skates)) {
			int color = IWSItemData.copyCustomData(skates).getInt(COLOR_KEY) & 0xFFFFFF;
			result.set(DataComponents.DYED_COLOR, new DyedItemColor(color, false));
		}
		return result;
	}

	public static int getRenderTint(ItemStack skates) {
		SkateboardWheels wheels = getWheels(skates);
		// Dyed wheels and color-type wheels both tint from the stored color. The white fallback
		// applies only when no color is stored and no wheels are installed.
		if (hasDyedWheels(skates) || wheels.isColor()) {
			return IWSItemData.dyeDisplayColor(getWheelColor(skates, 0xFFFFFF));
		}

		return wheels.getRenderTint();
	}

	public static void preserveLegacyColor(ItemStack stack, int rgb) {
		CompoundTag data = IWSItemData.copyCustomData(stack);
		// Writes only on stacks with neither key, so fitted or already preserved colors are never
		// overwritten.
		if (!data.contains(TYPE_KEY) && !data.contains(COLOR_KEY)) {
			data.putInt(COLOR_KEY, rgb & 0xFFFFFF);
			IWSItemData.setCustomData(stack, data);
		}
	}

	/**
	 * Example: dyed ordinary wheels with a stored 0x123456 return 0xFF123456. The type color is
	 * used only when the dyed check fails.
	 */
	public static int getWheelColor(ItemStack stack, int legacyFallbackRgb) {
		CompoundTag data = IWSItemData.copyCustomData(stack);
		if (hasDyedWheels(stack) && data.contains(COLOR_KEY)) {
			return 0xFF000000 | (data.getInt(COLOR_KEY) & 0xFFFFFF);
		}
		if (hasInstalledWheels(stack)) {
			return 0xFF000000 | getWheels(stack).getColor();
		}

		return 0xFF000000 | (data.contains(COLOR_KEY) ? data.getInt(COLOR_KEY) & 0xFFFFFF : legacyFallbackRgb & 0xFFFFFF);
	}
}
