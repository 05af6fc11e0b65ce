// Stand-in for Minecraft's QuartPos: biome positions, one per 4 blocks.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    public static int fromBlock(int value) {
        return value >> 2;
    }
}
