// Stand-in for Minecraft's Fluids: registered as the game does.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForgeMod;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid(() -> NeoForgeMod.EMPTY_TYPE.value(), () -> Blocks.AIR.defaultBlockState()) {
        private final FluidState empty = new FluidState(this, 0);

        @Override
        public FluidState defaultFluidState() {
            return this.empty;
        }
    });
    /**
     * Only source water and lava; the game also registers flowing_water and flowing_lava.
     */
    public static final Fluid WATER = register("water", new Fluid(() -> NeoForgeMod.WATER_TYPE.value(), () -> Blocks.WATER.defaultBlockState()));
    public static final Fluid LAVA = register("lava", new Fluid(() -> NeoForgeMod.LAVA_TYPE.value(), () -> Blocks.LAVA.defaultBlockState()));

    private Fluids() {
    }

    private static Fluid register(String name, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
