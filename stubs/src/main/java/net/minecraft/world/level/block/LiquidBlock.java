// Stand-in for Minecraft's LiquidBlock: a block made of its fluid's source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(Fluid fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    /**
     * Always the source state; Minecraft's varies with the block's level property.
     */
    @Override
    protected FluidState getFluidState(BlockState state) {
        return this.fluid.defaultFluidState();
    }
}
