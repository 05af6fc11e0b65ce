// Stand-in for Minecraft's FluidState: a fluid and its amount (8 is a source).
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.fluids.FluidType;

public final class FluidState {
    private final Fluid fluid;
    private final int amount;

    FluidState(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getType() {
        return this.fluid;
    }

    public FluidType getFluidType() {
        return this.fluid.getFluidType();
    }

    public boolean isEmpty() {
        return this.amount == 0;
    }

    /**
     * Amount 8 alone makes a source here; in Minecraft the fluid decides, and a flowing state can
     * also hold amount 8 without being one.
     */
    public boolean isSource() {
        return this.amount == 8;
    }

    public int getAmount() {
        return this.amount;
    }

    public boolean is(Fluid fluid) {
        return this.fluid == fluid;
    }

    public boolean is(TagKey<Fluid> tag) {
        return this.fluid.builtInRegistryHolder().is(tag);
    }

    public float getOwnHeight() {
        return this.amount / 9.0F;
    }

    /** Full when the same fluid lies above, else its own height. */
    public float getHeight(BlockGetter level, BlockPos pos) {
        return this.fluid.isSame(level.getFluidState(pos.above()).getType()) ? 1.0F : this.getOwnHeight();
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return this.isEmpty() ? Shapes.empty() : Shapes.box(0.0, 0.0, 0.0, 1.0, this.getHeight(level, pos), 1.0);
    }

    public BlockState createLegacyBlock() {
        return this.fluid.createLegacyBlock(this);
    }
}
