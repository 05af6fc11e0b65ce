// Stand-in for Minecraft's LootItemCondition: conditions read by their "condition" type id.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public interface LootItemCondition extends Predicate<LootContext> {
    /** Reads the condition types the mod's data uses; conditions are never written back. */
    Codec<LootItemCondition> DIRECT_CODEC = Codec.of(condition -> {
        throw new UnsupportedOperationException("Loot conditions are read only");
    }, json -> switch (json.getAsJsonObject().get("condition").getAsString()) {
        case "neoforge:loot_table_id" -> LootTableIdCondition.CODEC.decode(json.getAsJsonObject());
        default -> throw new JsonParseException("Unknown loot condition " + json);
    });
}
