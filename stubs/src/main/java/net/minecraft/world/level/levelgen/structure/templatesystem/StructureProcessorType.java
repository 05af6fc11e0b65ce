// Stand-in for Minecraft's StructureProcessorType.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface StructureProcessorType<P extends StructureProcessor> {
    /** A processor list, {"processors": [...]} or the bare list; each processor read by the codec of its processor_type. */
    Codec<StructureProcessorList> DIRECT_CODEC = Codec.of(list -> {
        throw new UnsupportedOperationException("Processor lists are only read");
    }, json -> new StructureProcessorList((json.isJsonObject() ? json.getAsJsonObject().getAsJsonArray("processors") : json.getAsJsonArray()).asList()
            .stream().<StructureProcessor>map(processor -> BuiltInRegistries.STRUCTURE_PROCESSOR.get(ResourceLocation.parse(
                    processor.getAsJsonObject().get("processor_type").getAsString())).codec().decode(processor.getAsJsonObject())).toList()));

    MapCodec<P> codec();
}
