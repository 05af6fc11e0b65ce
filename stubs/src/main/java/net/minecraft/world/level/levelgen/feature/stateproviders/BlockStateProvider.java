// Stand-in for Minecraft's BlockStateProvider: the state a feature places at a position (here always one state).
package net.minecraft.world.level.levelgen.feature.stateproviders;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateProvider {
    private final BlockState state;

    protected BlockStateProvider(BlockState state) {
        this.state = state;
    }

    public static BlockStateProvider simple(Block block) {
        return new BlockStateProvider(block.defaultBlockState());
    }

    public BlockState getState(RandomSource random, BlockPos pos) {
        return this.state;
    }
}
