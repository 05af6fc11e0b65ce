// Stand-in for Minecraft's ItemTags: the vanilla item tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> WOOL_CARPETS = create(ResourceLocation.withDefaultNamespace("wool_carpets"));
    public static final TagKey<Item> DYEABLE = create(ResourceLocation.withDefaultNamespace("dyeable"));
    public static final TagKey<Item> WOODEN_SLABS = create(ResourceLocation.withDefaultNamespace("wooden_slabs"));

    private ItemTags() {
    }

    public static TagKey<Item> create(ResourceLocation location) {
        return TagKey.create(Registries.ITEM, location);
    }
}
