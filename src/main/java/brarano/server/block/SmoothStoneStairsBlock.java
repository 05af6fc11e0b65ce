/*
 * Stair block whose shape and behaviour derive from smooth stone's default state, using properties
 * supplied by the caller.
 */
package brarano.server.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class SmoothStoneStairsBlock extends StairBlock {
   public SmoothStoneStairsBlock(BlockBehaviour.Properties properties) {
      super(Blocks.SMOOTH_STONE.defaultBlockState(), properties);
   }
}
