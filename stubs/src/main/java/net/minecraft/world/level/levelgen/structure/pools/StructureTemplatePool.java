// Stand-in for Minecraft's StructureTemplatePool: weighted elements, read from worldgen/template_pool (single pool elements by their template id).
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
    public static final Codec<StructureTemplatePool> DIRECT_CODEC = Codec.of(pool -> {
        throw new UnsupportedOperationException("Template pools are only read");
    }, json -> {
        List<SinglePoolElement> templates = new ArrayList<>();
        for (JsonElement entry : json.getAsJsonObject().getAsJsonArray("elements")) {
            JsonObject weighted = entry.getAsJsonObject();
            String location = weighted.getAsJsonObject("element").get("location").getAsString();
            SinglePoolElement element = new SinglePoolElement(Either.left(ResourceLocation.parse(location)));
            for (int i = 0; i < weighted.get("weight").getAsInt(); i++) {
                templates.add(element);
            }
        }
        return new StructureTemplatePool(templates);
    });

    private final List<SinglePoolElement> templates;

    public StructureTemplatePool(List<SinglePoolElement> templates) {
        this.templates = templates;
    }

    public SinglePoolElement getRandomTemplate(RandomSource random) {
        return this.templates.get(random.nextInt(this.templates.size()));
    }
}
