package brarano.server.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The mod's tags; their members are in data/brarano/tags.
 */
public final class IWSTags {
   public static final TagKey<Item> SKATEBOARD_WHEELS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("brarano", "skateboard_wheels"));

   private IWSTags() {
   }
}
