// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    public Block getBlock() {
        return this.owner;
    }

    public boolean is(Block block) {
        return this.owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(this.owner).is(tag);
    }

    public boolean isAir() {
        return this.owner.isAir();
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return this.getCollisionShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.owner.getCollisionShape(this, level, pos, context);
    }

    public FluidState getFluidState() {
        return this.owner.getFluidState(this);
    }

    /** Whether the block stops movement, as solid blocks do. */
    public boolean blocksMotion() {
        return this.owner.hasCollision;
    }

    public SoundType getSoundType() {
        return this.owner.getSoundType(this);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this.owner) + "}";
    }
}
