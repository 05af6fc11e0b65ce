// Stand-in for Minecraft's TreeFeature: grows a trunk of five blocks up from the origin (no leaves).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public class TreeFeature extends Feature<TreeConfiguration> {
    @Override
    public final boolean place(FeaturePlaceContext<TreeConfiguration> context) {
        for (int i = 0; i < 5; i++) {
            BlockPos pos = context.origin().above(i);
            context.level().setBlock(pos, context.config().trunkProvider.getState(context.random(), pos), 19);
        }
        return true;
    }
}
