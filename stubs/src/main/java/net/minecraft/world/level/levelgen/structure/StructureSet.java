// Stand-in for Minecraft's StructureSet: structures that share a placement.
package net.minecraft.world.level.levelgen.structure;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(List<StructureSelectionEntry> structures, StructurePlacement placement) {
    /** Read from data/<ns>/worldgen/structure_set/; only random spread placements. */
    public static Codec<StructureSet> codec(Registry<Structure> structures) {
        return Codec.of(set -> {
            // Encoding always throws in this stub, unlike Minecraft's codec, which can also write
            // sets.
            throw new UnsupportedOperationException("Structure sets are only read");
        }, json -> {
            JsonObject object = json.getAsJsonObject();
            List<StructureSelectionEntry> entries = new ArrayList<>();
            for (JsonElement entry : object.getAsJsonArray("structures")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsJsonObject().get("structure").getAsString());
                entries.add(new StructureSelectionEntry(structures.getHolderOrThrow(ResourceKey.create(Registries.STRUCTURE, id)),
                        entry.getAsJsonObject().get("weight").getAsInt()));
            }
            JsonObject placement = object.getAsJsonObject("placement");
            // Spread type is always LINEAR here; Minecraft reads an optional spread_type (linear
            // by default), which this stub ignores.
            return new StructureSet(entries, new RandomSpreadStructurePlacement(placement.get("spacing").getAsInt(),
                    placement.get("separation").getAsInt(), RandomSpreadType.LINEAR, placement.get("salt").getAsInt()));
        });
    }

    public record StructureSelectionEntry(Holder<Structure> structure, int weight) {
    }
}
