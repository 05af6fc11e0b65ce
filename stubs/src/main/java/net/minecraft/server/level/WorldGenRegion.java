// Stand-in for Minecraft's WorldGenRegion: the chunks of a level that a generation step writes to (the whole level, or those within a radius of a centre chunk).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkPos center;
    private final int radius;

    public WorldGenRegion(ServerLevel level) {
        this(level, null, 0);
    }

    /** The chunks within radius of center, as a generation step gets them: outside them a read fails and a write is refused. */
    public WorldGenRegion(ServerLevel level, ChunkPos center, int radius) {
        this.level = level;
        this.center = center;
        this.radius = radius;
    }

    private boolean hasChunk(BlockPos pos) {
        // One radius limits both reads and writes here, whereas the game allows writes only within
        // a smaller cutoff than reads.
        return this.center == null || Math.max(Math.abs((pos.getX() >> 4) - this.center.x), Math.abs((pos.getZ() >> 4) - this.center.z)) <= this.radius;
    }

    @Override
    public ServerLevel getLevel() {
        return this.level;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (!this.hasChunk(pos)) {
            throw new IllegalStateException("Requested chunk unavailable during world generation: " + pos);
        }
        return this.level.getBlockState(pos);
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        // Fluids are read without the chunk check, unlike block states; the game's region fails
        // the same way for both outside its chunks.
        return this.level.getFluidState(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return this.hasChunk(pos) && this.level.setBlock(pos, state, flags);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return this.level.getHeight(type, x, z);
    }

    @Override
    public WorldBorder getWorldBorder() {
        return this.level.getWorldBorder();
    }

    @Override
    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        return this.level.getBlockCollisions(entity, box);
    }

    @Override
    public List<VoxelShape> getEntityCollisions(Entity entity, AABB box) {
        return this.level.getEntityCollisions(entity, box);
    }

    @Override
    public RandomSource getRandom() {
        return this.level.getRandom();
    }

    @Override
    public long getGameTime() {
        return this.level.getGameTime();
    }

    @Override
    public Difficulty getDifficulty() {
        return this.level.getDifficulty();
    }

    @Override
    public boolean isClientSide() {
        return false;
    }
}
