// Stand-in for NeoForge's NeoForgeMod: the vanilla fluid types.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.neoforged.neoforge.fluids.FluidType;

public final class NeoForgeMod {
    /**
     * These are direct holders that carry only a description id, not registry entries as
     * NeoForge's fluid types are.
     */
    public static final Holder<FluidType> EMPTY_TYPE = Holder.direct(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air")));
    public static final Holder<FluidType> WATER_TYPE = Holder.direct(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")));
    public static final Holder<FluidType> LAVA_TYPE = Holder.direct(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.lava")));

    private NeoForgeMod() {
    }
}
