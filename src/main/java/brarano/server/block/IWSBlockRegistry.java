/*
 * Registers one block, smooth stone stairs, in the brarano block register, and its settings copy
 * every property of smooth stone.
 */
package brarano.server.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IWSBlockRegistry {
   public static final DeferredRegister.Blocks DEF_REG = DeferredRegister.createBlocks("brarano");

   /**
    * The supplier runs only when the register fires, so Blocks.SMOOTH_STONE is read once vanilla
    * blocks exist.
    */
   public static final DeferredBlock<SmoothStoneStairsBlock> SMOOTH_STONE_STAIRS = DEF_REG.register("smooth_stone_stairs",
      () -> new SmoothStoneStairsBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SMOOTH_STONE)));

   private IWSBlockRegistry() {
   }
}
