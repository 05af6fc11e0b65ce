// Stand-in for Minecraft's WallSide.
package net.minecraft.world.level.block.state.properties;

public enum WallSide {
    NONE, LOW, TALL
}
