/*
 * Names the single Aether skyroot slab deck. Any id outside the aether namespace or slab set,
 * including null, yields null, so DeckMaterialCompat moves on to the next mod.
 */
package brarano.compat.aether;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public final class AetherCompat {
    public static final String MOD_ID = "aether";

    private static final Set<String> DECK_SLABS = Set.of(
            "skyroot_slab"
    );

    private AetherCompat() {
    }

    @Nullable
    public static MutableComponent getDeckDisplayName(ResourceLocation materialId) {
        if (materialId == null || !MOD_ID.equals(materialId.getNamespace()) || !DECK_SLABS.contains(materialId.getPath())) {
            return null;
        }

        // Only one slab is listed, so a match always maps to the skyroot key.
        return Component.translatable("item.brarano.skateboard.material.aether.skyroot");
    }
}
