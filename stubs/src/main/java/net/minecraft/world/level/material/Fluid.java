// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private final Supplier<FluidType> fluidType;
    private final Supplier<BlockState> block;
    /**
     * The only state, amount 8; the game's flowing fluids also have lower levels and a falling
     * state.
     */
    private final FluidState source = new FluidState(this, 8);

    public Fluid(Supplier<FluidType> fluidType, Supplier<BlockState> block) {
        this.fluidType = fluidType;
        this.block = block;
    }

    public FluidState defaultFluidState() {
        return this.source;
    }

    /** NeoForge: the fluid's type. */
    public FluidType getFluidType() {
        return this.fluidType.get();
    }

    protected BlockState createLegacyBlock(FluidState state) {
        return this.block.get();
    }

    public Holder<Fluid> builtInRegistryHolder() {
        return BuiltInRegistries.FLUID.wrapAsHolder(this);
    }

    public boolean isSame(Fluid fluid) {
        return fluid == this;
    }
}
