// Stand-in for Minecraft's Enchantment: its effects by effect component.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.LootContext;

public class Enchantment {
    private final Map<DataComponentType<?>, Object> effects;

    public Enchantment(Map<DataComponentType<?>, Object> effects) {
        this.effects = effects;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getEffects(DataComponentType<List<T>> type) {
        return (List<T>) this.effects.getOrDefault(type, List.of());
    }

    public static LootContext damageContext(ServerLevel level, int enchantmentLevel, Entity entity, DamageSource source) {
        return new LootContext(level);
    }
}
