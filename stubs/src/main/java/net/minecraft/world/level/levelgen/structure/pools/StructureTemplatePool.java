// Stand-in for Minecraft's StructureTemplatePool: weighted elements, read from worldgen/template_pool (single pool elements by their template id and processor list).
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

public class StructureTemplatePool {
    /** Reads worldgen/template_pool files; an element's processors name one of the processor lists or are given inline. */
    public static Codec<StructureTemplatePool> codec(Registry<StructureProcessorList> processorLists) {
        return Codec.of(pool -> {
            // Encoding always throws in this stub, unlike Minecraft's codec, which can also write
            // pools.
            throw new UnsupportedOperationException("Template pools are only read");
        }, json -> {
            List<SinglePoolElement> templates = new ArrayList<>();
            for (JsonElement entry : json.getAsJsonObject().getAsJsonArray("elements")) {
                JsonObject weighted = entry.getAsJsonObject();
                // Every element is read as a single pool element from location and processors;
                // element_type, projection and the pool's fallback are ignored here, unlike
                // Minecraft, which reads them.
                String location = weighted.getAsJsonObject("element").get("location").getAsString();
                JsonElement processors = weighted.getAsJsonObject("element").get("processors");
                SinglePoolElement element = new SinglePoolElement(Either.left(ResourceLocation.parse(location)), processors.isJsonPrimitive()
                        ? processorLists.getHolderOrThrow(ResourceKey.create(Registries.PROCESSOR_LIST, ResourceLocation.parse(processors.getAsString())))
                        : Holder.direct(StructureProcessorType.DIRECT_CODEC.decode(processors)));
                for (int i = 0; i < weighted.get("weight").getAsInt(); i++) {
                    templates.add(element);
                }
            }
            return new StructureTemplatePool(templates);
        });
    }

    private final List<SinglePoolElement> templates;

    public StructureTemplatePool(List<SinglePoolElement> templates) {
        this.templates = templates;
    }

    public SinglePoolElement getRandomTemplate(RandomSource random) {
        return this.templates.get(random.nextInt(this.templates.size()));
    }
}
