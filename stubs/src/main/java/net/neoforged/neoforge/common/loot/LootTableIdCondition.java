// Stand-in for NeoForge's LootTableIdCondition (condition type neoforge:loot_table_id).
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootTableIdCondition implements LootItemCondition {
    /**
     * NeoForge reads this field with ResourceLocation.CODEC, which returns a decode error for a
     * bad id; here ResourceLocation.parse throws instead.
     */
    public static final MapCodec<LootTableIdCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString).fieldOf("loot_table_id")
                    .forGetter(condition -> condition.targetLootTableId)).apply(instance, LootTableIdCondition::new));

    private final ResourceLocation targetLootTableId;

    private LootTableIdCondition(ResourceLocation targetLootTableId) {
        this.targetLootTableId = targetLootTableId;
    }

    @Override
    public boolean test(LootContext context) {
        return this.targetLootTableId.equals(context.getQueriedLootTableId());
    }
}
