// Stand-in for Minecraft's Enchantment: read from data/<ns>/enchantment/*.json (its max level only).
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Enchantment {
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("max_level").forGetter(Enchantment::getMaxLevel)).apply(instance, Enchantment::new));

    private final int maxLevel;

    private Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }
}
