// Stand-in for Minecraft's LevelHeightAccessor: the build height range.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    default int getMinBuildHeight() {
        return -64;
    }

    default int getMaxBuildHeight() {
        return 320;
    }
}
