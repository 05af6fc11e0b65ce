/*
 * Finds a translatable deck name for a material id by asking each supported mod's compat class in
 * turn: Biomes O' Plenty, Regions Unexplored, Aether, then Aether II. The first non-null name
 * wins; null means no compat class recognised the id.
 */
package brarano.compat;

import brarano.compat.aether.AetherCompat;
import brarano.compat.aetherii.AetherIICompat;
import brarano.compat.biomesoplenty.BiomesOPlentyCompat;
import brarano.compat.regionsunexplored.RegionsUnexploredCompat;

import javax.annotation.Nullable;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public final class DeckMaterialCompat {
    private DeckMaterialCompat() {
    }

    @Nullable
    public static MutableComponent getDisplayName(ResourceLocation materialId) {
        MutableComponent name = BiomesOPlentyCompat.getDeckDisplayName(materialId);
        if (name != null) {
            return name;
        }

        name = RegionsUnexploredCompat.getDeckDisplayName(materialId);
        if (name != null) {
            return name;
        }

        name = AetherCompat.getDeckDisplayName(materialId);
        return name != null ? name : AetherIICompat.getDeckDisplayName(materialId);
    }
}
