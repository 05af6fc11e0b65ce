/*
 * Dye logic for skating items. ingredients splits a crafting grid into one target stack and a list
 * of RGB dye colours, with getRgb turning each other stack into a 24-bit colour or -1. mix then
 * averages those colours with any existing one into a new dyed colour.
 */
package brarano.server.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

public final class SkatingDyeColors {

	/**
	 * Colours for dye items from one extra item namespace, keyed by registry path; getRgb looks
	 * here only for that namespace.
	 */
	private static final Map<String, Integer> DYE_DEPOT_COLORS = Map.ofEntries(
			Map.entry("maroon_dye", 0x7B2713),
			Map.entry("rose_dye", 0xFF5E64),
			Map.entry("coral_dye", 0xDF7758),
			Map.entry("indigo_dye", 0x331E57),
			Map.entry("navy_dye", 0x153D64),
			Map.entry("slate_dye", 0x4C5E86),
			Map.entry("olive_dye", 0x8C8F2A),
			Map.entry("amber_dye", 0xD7AF00),
			Map.entry("beige_dye", 0xE1D5A3),
			Map.entry("teal_dye", 0x2F7B67),
			Map.entry("mint_dye", 0x38CE7D),
			Map.entry("aqua_dye", 0x5EF0CC),
			Map.entry("verdant_dye", 0x255714),
			Map.entry("forest_dye", 0x32A326),
			Map.entry("ginger_dye", 0xCF6121),
			Map.entry("tan_dye", 0xF49C5D));

	private SkatingDyeColors() {
	}

	public static Ingredients ingredients(List<ItemStack> items, Predicate<ItemStack> acceptsItem) {
		ItemStack item = ItemStack.EMPTY;
		List<Integer> dyes = new ArrayList<>();
		for (ItemStack stack : items) {
			if (stack.isEmpty()) {
				continue;
			}
			// Only the first accepted stack becomes the target. A later accepted stack falls
			// through and must itself resolve to a dye colour, or the whole grid is rejected.
			if (acceptsItem.test(stack) && item.isEmpty()) {
				item = stack;
				continue;
			}
			int color = getRgb(stack);
			if (color < 0) {
				return null;
			}
			dyes.add(color);
		}
		return !item.isEmpty() && !dyes.isEmpty() ? new Ingredients(item, dyes) : null;
	}

	public static int getRgb(ItemStack stack) {
		if (stack.isEmpty()) {
			return -1;
		}
		if (stack.getItem() instanceof DyeItem dye) {
			// Masking to the low 24 bits keeps the value non-negative, so -1 stays free to mean
			// "not a dye".
			return dye.getDyeColor().getTextureDiffuseColor() & 0x00FFFFFF;
		}
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return id != null && id.getNamespace().equals("dye_depot") ? DYE_DEPOT_COLORS.getOrDefault(id.getPath(), -1) : -1;
	}

	public static DyedItemColor mix(DyedItemColor previous, List<Integer> dyes) {
		int[] channels = new int[3];
		int brightness = 0;
		int samples = 0;
		if (previous != null) {
			brightness += addColor(channels, previous.rgb());
			samples++;
		}
		for (int dye : dyes) {
			brightness += addColor(channels, dye);
			samples++;
		}
		if (samples == 0) {
			throw new IllegalArgumentException("At least one color is required");
		}
		// Channels are averaged, then rescaled so the strongest equals the mean of each sample's
		// own strongest channel. For example, 0xFF0000 plus 0x0000FF sums to 255,0,255 with
		// brightness 510 over 2 samples, averages to 127,0,127, and scales by 255/127 to 0xFF00FF.
		int red = channels[0] / samples;
		int green = channels[1] / samples;
		int blue = channels[2] / samples;
		float averageBrightness = (float)brightness / samples;
		float strongestChannel = Math.max(red, Math.max(green, blue));
		int rgb = 0;
		// An all-black mix has no strongest channel to divide by, so it stays 0.
		if (strongestChannel > 0.0f) {
			red = (int)(red * averageBrightness / strongestChannel);
			green = (int)(green * averageBrightness / strongestChannel);
			blue = (int)(blue * averageBrightness / strongestChannel);
			rgb = (red << 16) | (green << 8) | blue;
		}
		return new DyedItemColor(rgb, false);
	}

	private static int addColor(int[] channels, int rgb) {
		int red = rgb >> 16 & 0xFF;
		int green = rgb >> 8 & 0xFF;
		int blue = rgb & 0xFF;
		channels[0] += red;
		channels[1] += green;
		channels[2] += blue;
		return Math.max(red, Math.max(green, blue));
	}

	public record Ingredients(ItemStack item, List<Integer> dyes) {
	}
}
