// Stand-in for Minecraft's LevelReader.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter, CollisionGetter, LevelHeightAccessor {
    int getHeight(Heightmap.Types type, int x, int z);

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), this.getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /** Every chunk of the stand-in's levels is loaded. */
    default boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    default boolean hasChunksAt(BlockPos from, BlockPos to) {
        return true;
    }

    default boolean hasChunksAt(int minX, int minZ, int maxX, int maxZ) {
        return true;
    }

    boolean isClientSide();
}
