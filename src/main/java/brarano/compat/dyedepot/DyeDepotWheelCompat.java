package brarano.compat.dyedepot;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Mod-presence check for Dye Depot. */
public final class DyeDepotWheelCompat {
	public static final String MOD_ID = "dye_depot";

	// A Dye Depot dye; its presence in the registry means the mod is loaded.
	private static final ResourceLocation SENTINEL_DYE = ResourceLocation.fromNamespaceAndPath(MOD_ID, "maroon_dye");

	private DyeDepotWheelCompat() {
	}

	/**
	 * Depends only on the sentinel dye id. If Dye Depot drops or renames that dye, this returns
	 * false even with the mod loaded.
	 */
	public static boolean isLoaded() {
		return BuiltInRegistries.ITEM.containsKey(SENTINEL_DYE);
	}
}
