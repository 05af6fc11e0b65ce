// Stand-in for Minecraft's JigsawStructure: an element of its start pool at the chunk's corner and its start height (no further jigsaw pieces, no terrain to project onto).
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.Locale;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

public final class JigsawStructure extends Structure {
    private final Holder<StructureTemplatePool> startPool;
    private final int startHeight;

    public JigsawStructure(StructureSettings settings, Holder<StructureTemplatePool> startPool, int startHeight) {
        super(settings);
        this.startPool = startPool;
        this.startHeight = startHeight;
    }

    /** Reads worldgen/structure files: biome tag, step, start pool (one of the pools) and absolute start height. */
    public static Codec<Structure> codec(Registry<StructureTemplatePool> pools) {
        return Codec.of(structure -> {
            throw new UnsupportedOperationException("Structures are only read");
        }, json -> {
            JsonObject object = json.getAsJsonObject();
            // The biomes value must be a tag name starting with '#', which is cut off; Minecraft
            // also takes a single biome id or a list.
            TagKey<net.minecraft.world.level.biome.Biome> biomes = TagKey.create(Registries.BIOME, ResourceLocation.parse(object.get("biomes").getAsString().substring(1)));
            GenerationStep.Decoration step = GenerationStep.Decoration.valueOf(object.get("step").getAsString().toUpperCase(Locale.ROOT));
            ResourceKey<StructureTemplatePool> startPool = ResourceKey.create(Registries.TEMPLATE_POOL, ResourceLocation.parse(object.get("start_pool").getAsString()));
            return new JigsawStructure(new StructureSettings(HolderSet.tag(biomes), step), pools.getHolderOrThrow(startPool),
                    object.getAsJsonObject("start_height").get("absolute").getAsInt());
        });
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        SinglePoolElement element = this.startPool.value().getRandomTemplate(context.random());
        BlockPos pos = new BlockPos(context.chunkPos().getMinBlockX(), this.startHeight, context.chunkPos().getMinBlockZ());
        // Rotation is always NONE here, whereas Minecraft's jigsaw placement picks a random
        // rotation for the start piece.
        BoundingBox box = element.getBoundingBox(context.structureTemplateManager(), pos, Rotation.NONE);
        return Optional.of(new GenerationStub(pos, pieces -> pieces.addPiece(new PoolElementStructurePiece(context.structureTemplateManager(), element, pos, 0,
                Rotation.NONE, box, LiquidSettings.APPLY_WATERLOGGING))));
    }
}
