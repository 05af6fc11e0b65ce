// Stand-in for Minecraft's StructureTemplateManager: templates read from data/<ns>/structure/<path>.nbt on the class path.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> structureRepository = new HashMap<>();

    /** The template of that id; an empty one when no file has it. */
    public StructureTemplate getOrCreate(ResourceLocation id) {
        // Reads only the class path, without data fixing; a read error throws, where the game logs
        // it and gives an empty template.
        return this.structureRepository.computeIfAbsent(id, location -> {
            StructureTemplate template = new StructureTemplate();
            String file = "data/" + location.getNamespace() + "/structure/" + location.getPath() + ".nbt";
            try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    template.load(NbtIo.read(new DataInputStream(new GZIPInputStream(in))));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            return template;
        });
    }
}
