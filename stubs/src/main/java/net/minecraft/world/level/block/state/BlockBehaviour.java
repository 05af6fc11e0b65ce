// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float friction;
    protected final SoundType soundType;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.friction = properties.friction;
        this.soundType = properties.soundType;
    }

    /** A full cube for blocks with collision, nothing for the others. */
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Minecraft uses the block's own shape here instead of a full cube.
        return this.hasCollision ? Shapes.block() : Shapes.empty();
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public float getFriction() {
        return this.friction;
    }

    protected SoundType getSoundType(BlockState state) {
        return this.soundType;
    }

    /**
     * Holds only collision, friction and sound, with no strength, light or map colour, and sound
     * has no setter here.
     */
    public static class Properties {
        boolean hasCollision = true;
        float friction = 0.6F;
        SoundType soundType = SoundType.STONE;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.hasCollision = block.properties.hasCollision;
            copy.friction = block.properties.friction;
            copy.soundType = block.properties.soundType;
            return copy;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        public Properties friction(float friction) {
            this.friction = friction;
            return this;
        }
    }
}
