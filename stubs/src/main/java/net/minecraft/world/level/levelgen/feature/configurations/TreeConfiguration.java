// Stand-in for Minecraft's TreeConfiguration: here only the trunk's blocks.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class TreeConfiguration implements FeatureConfiguration {
    public final BlockStateProvider trunkProvider;

    public TreeConfiguration(BlockStateProvider trunkProvider) {
        this.trunkProvider = trunkProvider;
    }
}
