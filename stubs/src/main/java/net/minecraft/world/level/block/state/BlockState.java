// Stand-in for Minecraft's BlockState: a block with a value for each of its properties; one instance per combination.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states;

    /** The block's first state: each property at its first value. */
    public BlockState(Block owner, StateDefinition.Builder<Block, BlockState> definition) {
        this.owner = owner;
        this.values = new HashMap<>();
        definition.properties.forEach(property -> this.values.put(property, property.getPossibleValues().iterator().next()));
        this.states = new HashMap<>(Map.of(this.values, this));
    }

    private BlockState(Block owner, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> states) {
        this.owner = owner;
        this.values = values;
        this.states = states;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + this);
        }
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        this.getValue(property);
        Map<Property<?>, Comparable<?>> values = new HashMap<>(this.values);
        values.put(property, value);
        // States are made on first request and shared through one map per block, so equal values
        // give the same instance; unlike Minecraft, a value outside the property's possible values
        // is not rejected.
        return this.states.computeIfAbsent(values, key -> new BlockState(this.owner, key, this.states));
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

    /** Air and fluids give way to a placed block. */
    public boolean canBeReplaced() {
        // Minecraft's asks the block, so blocks such as short grass are replaceable too.
        return this.isAir() || !this.getFluidState().isEmpty();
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
        // Only the collision flag here; Minecraft's also needs the block to be solid.
        return this.owner.hasCollision;
    }

    public SoundType getSoundType() {
        return this.owner.getSoundType(this);
    }

    /** This state as its block would have it next to the neighbour in that direction. */
    public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return this.owner.updateShape(this, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this.owner) + "}";
    }
}
