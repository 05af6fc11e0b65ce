package brarano.server.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.biome.Biome;

/**
 * The mod's tags; their members are in data/brarano/tags.
 */
public final class IWSTags {
   /** Blocks a skateboard grinds along. */
   public static final TagKey<Block> GRINDS = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("brarano", "grinds"));
   public static final TagKey<Item> SKATEBOARD_WHEELS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("brarano", "skateboard_wheels"));
   /**
    * Biomes where skillager patrols come more often.
    */
   public static final TagKey<Biome> SKATEPARK_BIOMES = TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("brarano", "skatepark_biomes"));

   private IWSTags() {
   }
}
