/*
 * Turns an Aether II slab id into a translatable skateboard material name. It returns null unless
 * the id is in the mod's namespace and its path is in the fixed slab set; otherwise it trims the
 * suffix and builds the translation key.
 */
package brarano.compat.aetherii;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public final class AetherIICompat {

    public static final String MOD_ID = "aether_ii";

    /**
     * Only these three slab paths get a name, and each must end in "_slab" for the suffix trim
     * below.
     */
    private static final Set<String> DECK_SLABS = Set.of(
            "skyroot_slab",
            "greatroot_slab",
            "wisproot_slab"
    );

    private AetherIICompat() {
    }

    @Nullable
    public static MutableComponent getDeckDisplayName(ResourceLocation materialId) {
        // A null id or one from another namespace returns null, so callers must handle a missing
        // name.
        if (materialId == null || !MOD_ID.equals(materialId.getNamespace())) return null;
        if (!DECK_SLABS.contains(materialId.getPath())) return null;

        String path = materialId.getPath();
        // Safe only because every DECK_SLABS entry ends in "_slab": "skyroot_slab" becomes
        // "skyroot", giving key "item.brarano.skateboard.material.aether_ii.skyroot".
        String woodName = path.substring(0, path.length() - "_slab".length());
        return Component.translatable("item.brarano.skateboard.material." + MOD_ID + "." + woodName);
    }
}
