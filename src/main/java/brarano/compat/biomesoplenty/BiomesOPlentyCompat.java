/*
 * Builds deck names for Biomes O' Plenty wood slabs. An id matches only if its namespace is
 * biomesoplenty and its path is one of the listed slabs; otherwise, or on null, it returns null. A
 * match has its trailing _slab removed to form a per-wood translation key.
 */
package brarano.compat.biomesoplenty;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public final class BiomesOPlentyCompat {
    public static final String MOD_ID = "biomesoplenty";

    /**
     * Every entry must end in _slab, since the suffix is cut off by length without checking it.
     */
    private static final Set<String> DECK_SLABS = Set.of(
            "fir_slab",
            "pine_slab",
            "maple_slab",
            "redwood_slab",
            "mahogany_slab",
            "jacaranda_slab",
            "palm_slab",
            "willow_slab",
            "dead_slab",
            "magic_slab",
            "umbran_slab",
            "hellbark_slab",
            "empyreal_slab"
    );

    private BiomesOPlentyCompat() {
    }

    @Nullable
    public static MutableComponent getDeckDisplayName(ResourceLocation materialId) {
        if (materialId == null || !MOD_ID.equals(materialId.getNamespace()) || !DECK_SLABS.contains(materialId.getPath())) {
            return null;
        }

        // The contains check above guarantees the path ends in _slab, so the substring cannot go
        // out of range.
        String path = materialId.getPath();
        // Example: "hellbark_slab" becomes "hellbark", giving the key
        // "item.brarano.skateboard.material.biomesoplenty.hellbark".
        String woodName = path.substring(0, path.length() - "_slab".length());
        return Component.translatable("item.brarano.skateboard.material.biomesoplenty." + woodName);
    }
}
