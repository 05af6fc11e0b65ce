// Stand-in for Minecraft's Climate.
package net.minecraft.world.level.biome;

public class Climate {
    /** The climate noises biomes are chosen by. */
    public static class Sampler {
    }
}
