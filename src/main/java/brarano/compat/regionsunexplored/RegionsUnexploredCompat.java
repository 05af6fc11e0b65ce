/*
 * Maps one mod's slab ids to translation keys for skateboard deck names. An id must be in that
 * mod's namespace and on a fixed slab list, and the wood name is the path with its _slab suffix
 * cut off.
 */
package brarano.compat.regionsunexplored;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

/** Regions Unexplored deck ids → human wood name. */
public final class RegionsUnexploredCompat {
	public static final String MOD_ID = "regions_unexplored";

	/**
	 * Only these paths are overridden. Any other slab in the namespace returns null and falls back
	 * to the caller's generic naming.
	 */
	private static final Set<String> DECK_SLABS = Set.of(
			"alpha_slab", "baobab_slab", "blackwood_slab", "brimwood_slab", "cobalt_slab",
			"cypress_slab", "dead_slab", "eucalyptus_slab", "joshua_slab", "kapok_slab",
			"larch_slab", "magnolia_slab", "maple_slab", "palm_slab", "pine_slab",
			"redwood_slab", "socotra_slab", "willow_slab", "wisteria_slab", "pink_bioshroom_slab",
			"yellow_bioshroom_slab", "blue_bioshroom_slab", "green_bioshroom_slab");

	private RegionsUnexploredCompat() {
	}

	/** Null when {@code materialId} is not an RU deck id we override; caller uses generic resolution. */
	@Nullable
	public static MutableComponent getDeckDisplayName(final ResourceLocation materialId) {
		if (materialId == null || !MOD_ID.equals(materialId.getNamespace()))
			return null;

		String path = materialId.getPath();
		if (!DECK_SLABS.contains(path))
			return null;

		// Example: "pink_bioshroom_slab" has 19 characters, and cutting the 5 of "_slab" leaves
		// "pink_bioshroom". That gives the key
		// item.brarano.skateboard.material.regions_unexplored.pink_bioshroom.
		String woodName = path.substring(0, path.length() - "_slab".length());
		return Component.translatable(
				"item.brarano.skateboard.material.regions_unexplored." + woodName);
	}
}
