// Stand-in for Minecraft's BannerPattern: read from data/<ns>/banner_pattern/*.json (its asset id only).
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId) {
    /**
     * Reads only asset_id; Minecraft's codec also requires translation_key.
     */
    public static final Codec<BannerPattern> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString).fieldOf("asset_id").forGetter(BannerPattern::assetId))
            .apply(instance, BannerPattern::new));
}
