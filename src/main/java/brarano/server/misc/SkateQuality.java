package brarano.server.misc;

import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * How well a surface skates. Each quality but LOW has a block tag, brarano:skate_quality/<name>.
 */
public enum SkateQuality {
   /** Rough ground: the default for blocks in no quality tag. */
   LOW(0.8D),
   MEDIUM(0.9D),
   HIGH(0.95D);

   private final double inertia;
   private final TagKey<Block> blocks;

   SkateQuality(double inertia) {
      this.inertia = inertia;
      this.blocks = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("brarano", "skate_quality/" + this.name().toLowerCase(Locale.ROOT)));
   }

   /**
    * The best quality whose tag holds the state, else the fallback.
    */
   public static SkateQuality getSkateQuality(BlockState state, SkateQuality fallback) {
      for (int i = values().length - 1; i > LOW.ordinal(); i--) {
         if (state.is(values()[i].blocks)) {
            return values()[i];
         }
      }
      return fallback;
   }

   /**
    * The share of speed kept each tick on this ground.
    */
   public double getInertia() {
      return this.inertia;
   }
}
