// Stand-in for Minecraft's SinglePoolElement: a template pool element that places one template with its processor list.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class SinglePoolElement {
    protected final Either<ResourceLocation, StructureTemplate> template;
    protected final Holder<StructureProcessorList> processors;

    protected SinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Holder<StructureProcessorList> processors) {
        this.template = template;
        this.processors = processors;
    }

    private StructureTemplate getTemplate(StructureTemplateManager structureTemplateManager) {
        return this.template.left().map(structureTemplateManager::getOrCreate).orElseGet(() -> this.template.right().orElseThrow());
    }

    public BoundingBox getBoundingBox(StructureTemplateManager structureTemplateManager, BlockPos pos, Rotation rotation) {
        return this.getTemplate(structureTemplateManager).getBoundingBox(new StructurePlaceSettings().setRotation(rotation), pos);
    }

    protected StructurePlaceSettings getSettings(Rotation rotation, BoundingBox boundingBox, LiquidSettings liquidSettings, boolean keepJigsaws) {
        // liquidSettings and keepJigsaws are ignored here, and only the element's own processors
        // are added; Minecraft also sets the liquid settings and adds its structure-block and
        // jigsaw-replacement processors.
        StructurePlaceSettings settings = new StructurePlaceSettings().setBoundingBox(boundingBox).setRotation(rotation).setKnownShape(true);
        this.processors.value().list().forEach(settings::addProcessor);
        return settings;
    }

    public boolean place(StructureTemplateManager structureTemplateManager, WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
            BlockPos offset, BlockPos pos, Rotation rotation, BoundingBox box, RandomSource random, LiquidSettings liquidSettings, boolean keepJigsaws) {
        StructurePlaceSettings settings = this.getSettings(rotation, box, liquidSettings, keepJigsaws);
        // Minecraft also handles the data markers of a placed template before returning; this stub
        // returns right after placing.
        return this.getTemplate(structureTemplateManager).placeInWorld(level, offset, pos, settings, random, 18);
    }
}
