// Stand-in for Minecraft's BiomeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Only one of the game's biome tags.
 */
public final class BiomeTags {
    public static final TagKey<Biome> WITHOUT_PATROL_SPAWNS = TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("without_patrol_spawns"));

    private BiomeTags() {
    }
}
