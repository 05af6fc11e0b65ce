// Stand-in for Minecraft's Enchantment: read from data/<ns>/enchantment/*.json (its max level, anvil cost, supported items and exclusive set), with its effects by effect component.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class Enchantment {
    public static final Codec<Enchantment> DIRECT_CODEC = Codec.of(enchantment -> {
        throw new UnsupportedOperationException("Enchantments are only read");
    }, json -> {
        JsonObject object = json.getAsJsonObject();
        // The JSON's "effects" are ignored, so an enchantment read here has none and getEffects
        // gives an empty list. Minecraft reads them.
        return new Enchantment(object.get("max_level").getAsInt(), object.get("anvil_cost").getAsInt(), Map.of(),
                holderSet(Registries.ITEM, object.get("supported_items")), object.has("exclusive_set") ? holderSet(Registries.ENCHANTMENT, object.get("exclusive_set")) : holder -> false);
    });

    private final int maxLevel;
    private final int anvilCost;
    private final Map<DataComponentType<?>, Object> effects;
    private final HolderSet<Item> supportedItems;
    private final HolderSet<Enchantment> exclusiveSet;

    public Enchantment(int maxLevel, int anvilCost, Map<DataComponentType<?>, Object> effects, HolderSet<Item> supportedItems, HolderSet<Enchantment> exclusiveSet) {
        this.maxLevel = maxLevel;
        this.anvilCost = anvilCost;
        this.effects = effects;
        this.supportedItems = supportedItems;
        this.exclusiveSet = exclusiveSet;
    }

    /** A "#tag" or a single id, matched when asked: tags are bound after the enchantments are read. */
    private static <T> HolderSet<T> holderSet(ResourceKey<Registry<T>> registry, JsonElement json) {
        String name = json.getAsString();
        return name.startsWith("#") ? HolderSet.tag(TagKey.create(registry, ResourceLocation.parse(name.substring(1)))) : holder -> holder.is(ResourceLocation.parse(name));
    }

    public boolean isSupportedItem(ItemStack stack) {
        return this.supportedItems.contains(BuiltInRegistries.ITEM.wrapAsHolder(stack.getItem()));
    }

    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        return !first.equals(second) && !first.value().exclusiveSet.contains(second) && !second.value().exclusiveSet.contains(first);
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
        // The enchantment level, entity and damage source are ignored. Minecraft's context carries
        // them as loot parameters.
        return new LootContext(level, level.getRandom());
    }
}
