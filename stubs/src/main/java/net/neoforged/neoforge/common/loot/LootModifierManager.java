// Stand-in for NeoForge's LootModifierManager: the modifiers that loot_modifiers/global_loot_modifiers.json lists.
package net.neoforged.neoforge.common.loot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootModifierManager {
    private final List<IGlobalLootModifier> modifiers = new ArrayList<>();

    /** Reads the listed modifiers from the loot_modifiers files, each by its "type" codec. */
    public LootModifierManager(Map<ResourceLocation, JsonElement> files) {
        // Only the entries list is read; the replace flag that NeoForge's manager uses to merge
        // these lists across packs is ignored.
        JsonElement global = files.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        if (global == null) {
            return;
        }
        for (JsonElement entry : global.getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonElement json = files.get(id);
            if (json == null) {
                throw new JsonParseException("Missing loot modifier " + id);
            }
            ResourceLocation type = ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString());
            MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
            if (codec == null) {
                throw new JsonParseException("Unknown loot modifier type " + type + " in " + id);
            }
            this.modifiers.add(codec.decode(json.getAsJsonObject()));
        }
    }

    public Collection<IGlobalLootModifier> getAllLootMods() {
        return this.modifiers;
    }
}
