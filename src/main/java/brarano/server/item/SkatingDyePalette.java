/*
 * Turns a wheel dye color into either a per-pigment palette texture or a render tint. The lookup
 * table is built once from the DYE_DEPOT_ wheel types. Colors found there swap textures, and all
 * others get a brightened, more saturated tint instead.
 */
package brarano.server.item;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class SkatingDyePalette {
	// Maps each DYE_DEPOT_ wheel color to its lower-case pigment name.
	private static final Map<Integer, String> PIGMENTS = pigments();

	private SkatingDyePalette() {}

	private static Map<Integer, String> pigments() {
		Map<Integer, String> colors = new HashMap<>();
		for (SkateboardWheels pigment : SkateboardWheels.all()) {
			if (pigment.name().startsWith("DYE_DEPOT_")) {
				// The 10 characters cut off are the DYE_DEPOT_ prefix; if two types share a color,
				// the one put later in iteration overwrites the earlier.
				colors.put(pigment.getColor() & 0xFFFFFF, pigment.name().substring(10).toLowerCase(Locale.ROOT));
			}
		}
		return Map.copyOf(colors);
	}

	public static String pigment(int rgb) {
		return PIGMENTS.getOrDefault(rgb & 0xFFFFFF, "");
	}

	public static ResourceLocation texture(ResourceLocation base, int dyeColor) {
		String pigment = pigment(dyeColor);
		// The base path must begin with textures/, since those nine characters are dropped:
		// textures/a/b.png with pigment p becomes textures/palette/p/a/b.png.
		return pigment.isEmpty() ? base
				: base.withPath("textures/palette/" + pigment + "/" + base.getPath().substring("textures/".length()));
	}

	public static int tint(int dyeColor) {
		if (!pigment(dyeColor).isEmpty()) {
			// Known pigments have their own palette textures and need no tint.
			return -1;
		}
		float r = (dyeColor >> 16 & 255) / 255.0F;
		float g = (dyeColor >> 8 & 255) / 255.0F;
		float b = (dyeColor & 255) / 255.0F;
		float value = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		// Brighten the value and boost the saturation.
		float targetValue = Math.min(1.0F, value * 1.24F + 0.035F);
		float saturation = value == 0.0F ? 0.0F : (value - min) / value;
		float targetSaturation = Math.min(1.0F, saturation * 1.32F);
		// If 0x808080 has no pigment, value is about 0.502 and saturation 0, so ratio is 0 and
		// each channel becomes about 0.657, giving 0xFFA8A8A8.
		float ratio = saturation == 0.0F ? 0.0F : targetSaturation / saturation;

		return 0xFF000000
				| channel(r, value, targetValue, ratio) << 16
				| channel(g, value, targetValue, ratio) << 8
				| channel(b, value, targetValue, ratio);
	}

	private static int channel(float original, float oldValue, float targetValue, float ratio) {
		// Black has no hue, so it maps straight to the target value.
		float newValue = oldValue == 0.0F ? targetValue : targetValue * (1.0F - (1.0F - original / oldValue) * ratio);
		return Math.max(0, Math.min(255, Math.round(newValue * 255.0F)));
	}
}
