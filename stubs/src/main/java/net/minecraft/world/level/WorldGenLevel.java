// Stand-in for Minecraft's WorldGenLevel: a level that world generation places into.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
