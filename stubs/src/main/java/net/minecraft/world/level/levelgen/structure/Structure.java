// Stand-in for Minecraft's Structure: where a structure may start in a chunk, and the pieces it places there.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public HolderSet<Biome> biomes() {
        return this.settings.biomes();
    }

    public GenerationStep.Decoration step() {
        return this.settings.step();
    }

    /** The start in that chunk: the pieces of the generation point, or the invalid start when there is none. */
    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
            StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos, int references, LevelHeightAccessor heightAccessor,
            Predicate<Holder<Biome>> validBiome) {
        // The random is seeded from seed XOR the packed chunk position, not by Minecraft's
        // large-feature seeding, so picks differ from the game's.
        GenerationContext context = new GenerationContext(registryAccess, chunkGenerator, biomeSource, randomState, structureTemplateManager,
                RandomSource.create(seed ^ chunkPos.toLong()), seed, chunkPos, heightAccessor, validBiome);
        // The point is used as found: Minecraft first drops a point whose biome fails validBiome,
        // while this stub never consults validBiome.
        StructurePiecesBuilder pieces = this.findGenerationPoint(context).map(GenerationStub::getPiecesBuilder).orElse(null);
        return pieces == null || pieces.isEmpty() ? StructureStart.INVALID_START : new StructureStart(this, chunkPos, references, pieces.build());
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    /**
     * Only biomes and step are kept here; Minecraft's settings also hold spawn overrides and
     * terrain adaptation.
     */
    public record StructureSettings(HolderSet<Biome> biomes, GenerationStep.Decoration step) {
    }

    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
            StructureTemplateManager structureTemplateManager, RandomSource random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor,
            Predicate<Holder<Biome>> validBiome) {
    }

    public record GenerationStub(BlockPos position, Either<Consumer<StructurePiecesBuilder>, StructurePiecesBuilder> generator) {
        public GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
            this(position, Either.left(generator));
        }

        public StructurePiecesBuilder getPiecesBuilder() {
            return this.generator.right().orElseGet(() -> {
                StructurePiecesBuilder builder = new StructurePiecesBuilder();
                this.generator.left().get().accept(builder);
                return builder;
            });
        }
    }
}
