// Stand-in for Minecraft's WallBlock: a low side toward each neighbouring wall or full block (the stand-in's solid blocks), a post unless it runs straight.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.EAST_WALL;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.NORTH_WALL;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.SOUTH_WALL;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.UP;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.WEST_WALL;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

public class WallBlock extends Block {
    private static final Map<Direction, EnumProperty<WallSide>> SIDES = Map.of(Direction.NORTH, NORTH_WALL, Direction.EAST, EAST_WALL,
            Direction.SOUTH, SOUTH_WALL, Direction.WEST, WEST_WALL);

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(UP, NORTH_WALL, EAST_WALL, SOUTH_WALL, WEST_WALL);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (!SIDES.containsKey(direction)) {
            return state;
        }
        // Any neighbour that blocks motion gets a low side and any other gets none; this stub
        // never sets TALL, and Minecraft's also checks the block above and whether the neighbour
        // can connect.
        BlockState updated = state.setValue(SIDES.get(direction), neighborState.blocksMotion() ? WallSide.LOW : WallSide.NONE);
        boolean north = updated.getValue(NORTH_WALL) != WallSide.NONE;
        boolean east = updated.getValue(EAST_WALL) != WallSide.NONE;
        boolean south = updated.getValue(SOUTH_WALL) != WallSide.NONE;
        boolean west = updated.getValue(WEST_WALL) != WallSide.NONE;
        return updated.setValue(UP, !(north && south && !east && !west || east && west && !north && !south));
    }
}
