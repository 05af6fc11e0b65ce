// Stand-in for Minecraft's Enchantment: read from data/<ns>/enchantment/*.json (its max level and anvil cost), with its effects by effect component.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;

public class Enchantment {
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("max_level").forGetter(Enchantment::getMaxLevel), Codec.INT.fieldOf("anvil_cost").forGetter(Enchantment::getAnvilCost))
            .apply(instance, (level, anvilCost) -> new Enchantment(level, anvilCost, Map.of())));

    private final int maxLevel;
    private final int anvilCost;
    private final Map<DataComponentType<?>, Object> effects;

    public Enchantment(int maxLevel, int anvilCost, Map<DataComponentType<?>, Object> effects) {
        this.maxLevel = maxLevel;
        this.anvilCost = anvilCost;
        this.effects = effects;
    }

    public int getMaxLevel() {
        return this.maxLevel;
    }

    public int getAnvilCost() {
        return this.anvilCost;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getEffects(DataComponentType<List<T>> type) {
        return (List<T>) this.effects.getOrDefault(type, List.of());
    }

    public static LootContext damageContext(ServerLevel level, int enchantmentLevel, Entity entity, DamageSource source) {
        return new LootContext(level, level.getRandom());
    }
}
