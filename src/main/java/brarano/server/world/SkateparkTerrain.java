/*
 * Decides where a 31x15x31 template structure may generate and adjusts its blocks to fit the land
 * around it. The generation hook passes a stub to fit, which samples terrain heights, checks their
 * spread again with groundHeight, rejects sites that collide with vanilla surface structures
 * through conflicts, and then shifts the pieces and the stub position by the same vertical offset.
 * Later, while each piece is placed, the Surface processor checks every template block and uses
 * surfaceMaterial and foundation to pick a replacement from the nearby terrain. Surface is tied to
 * the registry entry SURFACE through getType, so PROCESSORS must be registered before it is
 * serialized.
 */
package brarano.server.world;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Fits the 31x15x31 skatepark template to the terrain.
 *
 * Two cooperating hooks:
 *
 * 1. {@link #fit} samples a 7x7 grid across and around the skatepark footprint, rejects
 *    water, sites near the build limits, invalid biomes, uneven land and overlap with
 *    vanilla surface structures, then moves the pieces vertically onto the ground.
 *
 * 2. {@link Surface} is a piece-placement processor. It drops the template's soil and
 *    air near the footprint edge and replaces the template's grass and dirt with the
 *    natural surface material found nearby.
 */
public final class SkateparkTerrain {

    /**
     * Deferred registry of processor types under the brarano namespace; the outer lambda is the
     * registry supplier, and the inner lambda implements StructureProcessorType by returning the
     * singleton codec.
     */
    public static final DeferredRegister<StructureProcessorType<?>> PROCESSORS = DeferredRegister
            .create(Registries.STRUCTURE_PROCESSOR, "brarano");
    public static final DeferredHolder<StructureProcessorType<?>, StructureProcessorType<Surface>> SURFACE =
            PROCESSORS.register("skatepark_surface", () -> () -> Surface.CODEC);

    /**
     * Template layer index that is moved onto the top ground block; the Surface search also
     * centres on this layer.
     */
    private static final int GROUND_LAYER = 1;
    /**
     * Intervals per axis, giving 7 sample columns per axis and 49 samples in total.
     */
    private static final int SAMPLE_STEPS = 6;
    /**
     * Largest height spread allowed across the samples; it also sets the margin kept above the
     * minimum build height.
     */
    private static final int MAX_RELIEF = 3;
    /**
     * Horizontal margin, in blocks, added around the park when looking for vanilla structures.
     */
    private static final int CLEARANCE = 12;

    private SkateparkTerrain() {}

    public static Optional<Structure.GenerationStub> fit(
            Structure.GenerationContext context,
            Structure.GenerationStub original
    ) {
        StructurePiecesBuilder pieces = original.getPiecesBuilder();
        if (pieces.isEmpty()) return Optional.empty();
        BoundingBox box = pieces.getBoundingBox();
        // Boxes of any other size are returned at their original position without any checks.
        if (box.getXSpan() != 31 || box.getZSpan() != 31 || box.getYSpan() != 15) {
            return Optional.of(new Structure.GenerationStub(original.position(), Either.right(pieces)));
        }

        int[] samples = new int[(SAMPLE_STEPS + 1) * (SAMPLE_STEPS + 1)];
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        int cursor = 0;
        for (int ix = 0; ix <= SAMPLE_STEPS; ix++) {
            for (int iz = 0; iz <= SAMPLE_STEPS; iz++) {
                // The grid reaches two blocks past each side. With a span of 31, the offsets are
                // ix*34/6, giving 0, 5, 11, 17, 22, 28 and 34, so the samples run from minX-2 to
                // maxX+2.
                int x = box.minX() - 2 + ix * (box.getXSpan() + 3) / SAMPLE_STEPS;
                int z = box.minZ() - 2 + iz * (box.getZSpan() + 3) / SAMPLE_STEPS;
                int surface = context.chunkGenerator().getFirstFreeHeight(
                        x, z, Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
                int ground = context.chunkGenerator().getFirstFreeHeight(
                        x, z, Heightmap.Types.OCEAN_FLOOR_WG, context.heightAccessor(), context.randomState());
                // Reject sites covered by fluid or too close to the build limits.
                if (surface != ground
                        || surface <= context.heightAccessor().getMinBuildHeight() + MAX_RELIEF
                        || surface + box.getYSpan() >= context.heightAccessor().getMaxBuildHeight()) {
                    return Optional.empty();
                }
                // The biome is checked at each sample's surface height, with block coordinates
                // converted to 4-block quart coordinates.
                Holder<Biome> biome = context.biomeSource().getNoiseBiome(
                        QuartPos.fromBlock(x), QuartPos.fromBlock(surface), QuartPos.fromBlock(z),
                        context.randomState().sampler());
                if (!context.validBiome().test(biome)) return Optional.empty();
                samples[cursor] = surface;
                lowest = Math.min(lowest, surface);
                highest = Math.max(highest, surface);
                // Checks the running range early so that it can stop on rough land before all 49
                // columns are sampled.
                if (highest - lowest > MAX_RELIEF) return Optional.empty();
                cursor++;
            }
        }

        // Example: sorted samples span 64 to 67 with the median at index 24. A median of 65 is
        // within 2 of both ends and gives 64. A median of 64 is 3 below 67 and gives MIN_VALUE.
        int targetFloor = groundHeight(samples);
        if (targetFloor == Integer.MIN_VALUE) return Optional.empty();
        // Example: with box.minY 0 and targetFloor 64, targetY is 63, so template layer 1 lands on
        // y 64, the top solid block under a median surface of 65.
        int targetY = targetFloor - GROUND_LAYER - box.minY();
        BoundingBox fitted = new BoundingBox(
                box.minX(), box.minY() + targetY, box.minZ(),
                box.maxX(), box.maxY() + targetY, box.maxZ());
        // The conflict test uses the fitted box, so the pieces are moved only if the site is
        // accepted.
        if (conflicts(context, fitted)) return Optional.empty();

        pieces.offsetPiecesVertically(targetY);
        return Optional.of(new Structure.GenerationStub(original.position().offset(0, targetY, 0), Either.right(pieces)));
    }

    /**
     * One below the median sample, or {@link Integer#MIN_VALUE} when the samples are empty,
     * span more than three blocks, or the median lies more than two blocks from either extreme.
     */
    public static int groundHeight(int[] samples) {
        if (samples.length == 0) return Integer.MIN_VALUE;
        int[] sorted = samples.clone();
        Arrays.sort(sorted);
        // The long casts keep the subtraction from overflowing when heights lie near the int
        // limits.
        if ((long) sorted[sorted.length - 1] - sorted[0] > MAX_RELIEF) return Integer.MIN_VALUE;
        int middle = sorted[sorted.length / 2];
        return (long) middle - sorted[0] <= MAX_RELIEF - 1L
                && (long) sorted[sorted.length - 1] - middle <= MAX_RELIEF - 1L
                ? middle - 1
                : Integer.MIN_VALUE;
    }

    private static boolean conflicts(Structure.GenerationContext context, BoundingBox park) {
        // Reserved zone: the park grown by CLEARANCE on each horizontal side and by 8 blocks above
        // and below.
        BoundingBox reserved = new BoundingBox(
                park.minX() - CLEARANCE, park.minY() - 8, park.minZ() - CLEARANCE,
                park.maxX() + CLEARANCE, park.maxY() + 8, park.maxZ() + CLEARANCE);
        Registry<StructureSet> sets = context.registryAccess().registryOrThrow(Registries.STRUCTURE_SET);
        Registry<Structure> structures = context.registryAccess().registryOrThrow(Registries.STRUCTURE);
        // Only structures registered under the minecraft namespace and generated in the
        // surface-structures step count as obstacles. Sets with another placement type are
        // skipped.
        for (StructureSet set : sets) {
            List<Structure> obstacles = set.structures().stream()
                    .map(entry -> entry.structure().value())
                    .filter(s -> {
                        // getKey gives null for a structure that is not in the registry, and such
                        // a structure is skipped.
                        ResourceLocation id = structures.getKey(s);
                        return id != null && id.getNamespace().equals("minecraft")
                                && s.step() == GenerationStep.Decoration.SURFACE_STRUCTURES;
                    })
                    .toList();
            if (obstacles.isEmpty()) continue;
            if (!(set.placement() instanceof RandomSpreadStructurePlacement placement)) continue;
            Set<Long> seen = new HashSet<>();
            // Scans every chunk within 8 chunks of the park's chunk range.
            for (int x = (park.minX() >> 4) - 8; x <= (park.maxX() >> 4) + 8; x++) {
                for (int z = (park.minZ() >> 4) - 8; z <= (park.maxZ() >> 4) + 8; z++) {
                    // The candidate chunk of a spread region is handled only at its own
                    // coordinates, so each region is tried once. The seen set drops any repeated
                    // candidate.
                    ChunkPos chunk = placement.getPotentialStructureChunk(context.seed(), x, z);
                    if (chunk.x != x || chunk.z != z || !seen.add(chunk.toLong())) continue;
                    for (Structure obstacle : obstacles) {
                        // Runs a full trial generation of the obstacle at the candidate chunk,
                        // using the obstacle's own biome list as the biome test. A valid start
                        // whose box touches the reserved zone rejects the park.
                        StructureStart generated = obstacle.generate(
                                context.registryAccess(), context.chunkGenerator(), context.biomeSource(),
                                context.randomState(), context.structureTemplateManager(), context.seed(),
                                chunk, 0, context.heightAccessor(), obstacle.biomes()::contains);
                        if (generated.isValid() && reserved.intersects(generated.getBoundingBox())) return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the default state of a natural surface material, or null if the state is
     * not one.
     */
    public static BlockState surfaceMaterial(BlockState state) {
        // Returns the block's default state, so properties such as a snowy flag are not copied
        // into the template.
        if (state.is(BlockTags.SAND) || state.is(BlockTags.DIRT) || state.is(Blocks.GRAVEL)
                || state.is(Blocks.CLAY) || state.is(Blocks.MOSS_BLOCK) || state.is(Blocks.SNOW_BLOCK)) {
            return state.getBlock().defaultBlockState();
        }
        return null;
    }

    /** Material placed below a surface material. */
    public static BlockState foundation(BlockState surface) {
        // Sand and red sand get their sandstone, gravel gets stone, and anything in the dirt tag
        // or moss gets plain dirt. Any other material, such as clay or a snow block, is its own
        // foundation.
        if (surface.is(Blocks.SAND)) return Blocks.SANDSTONE.defaultBlockState();
        if (surface.is(Blocks.RED_SAND)) return Blocks.RED_SANDSTONE.defaultBlockState();
        if (surface.is(Blocks.GRAVEL)) return Blocks.STONE.defaultBlockState();
        if (surface.is(BlockTags.DIRT) || surface.is(Blocks.MOSS_BLOCK)) return Blocks.DIRT.defaultBlockState();
        return surface;
    }

    public static final class Surface extends StructureProcessor {
        /**
         * Holds no state, so one shared instance serves every placement and the unit codec writes
         * no fields.
         */
        public static final Surface INSTANCE = new Surface();
        public static final MapCodec<Surface> CODEC = MapCodec.unit(INSTANCE);

        private Surface() {}

        @Override
        public StructureTemplate.StructureBlockInfo process(
                LevelReader level,
                BlockPos origin,
                BlockPos pivot,
                StructureTemplate.StructureBlockInfo local,
                StructureTemplate.StructureBlockInfo placed,
                StructurePlaceSettings settings,
                StructureTemplate template
        ) {
            // Blocks from templates of any other size pass through unchanged.
            if (template == null || template.getSize().getX() != 31 || template.getSize().getY() != 15
                    || template.getSize().getZ() != 31) {
                return placed;
            }
            BoundingBox bounds = settings.getBoundingBox();
            // Positions outside the placement's bounding box are returned as they are.
            if (bounds != null && !bounds.isInside(placed.pos())) return placed;

            // Authored soil and air within two blocks of the footprint edge are not placed,
            // leaving the natural terrain there.
            boolean authoredSoil = local.state().is(Blocks.GRASS_BLOCK) || local.state().is(Blocks.DIRT);
            if (!authoredSoil && !local.state().isAir()) return placed;
            // Distance from the nearest vertical face, in template coordinates. For example, local
            // x 29 gives 30-29 = 1, so the block lies in the two-block edge ring and returning
            // null keeps the world block there.
            int columnEdge = Math.min(Math.min(local.pos().getX(), 30 - local.pos().getX()),
                    Math.min(local.pos().getZ(), 30 - local.pos().getZ()));
            if (columnEdge >= 0 && columnEdge < 2) return null;
            // Air inside the ring is placed as authored. Only grass and dirt go on to the search.
            if (!authoredSoil) return placed;

            // Search downward within three blocks of the template's ground level for natural
            // terrain and take its material.
            int airFace = placed.pos().getY() - local.pos().getY() + GROUND_LAYER;
            BlockPos.MutableBlockPos cursor = placed.pos().mutable();
            for (int y = Math.min(level.getMaxBuildHeight() - 1, airFace + 3);
                    y >= Math.max(level.getMinBuildHeight(), airFace - 3); y--) {
                cursor.setY(y);
                BlockState state = level.getBlockState(cursor);
                // If fluid is found anywhere in the search, the authored block is kept.
                if (!state.getFluidState().isEmpty()) return placed;
                BlockState depositMaterial = surfaceMaterial(state);
                if (depositMaterial != null) {
                    // Grass takes the surface material; dirt takes the foundation below it.
                    BlockState target = local.state().is(Blocks.GRASS_BLOCK) ? depositMaterial
                            : foundation(depositMaterial);
                    return new StructureTemplate.StructureBlockInfo(placed.pos(), target, placed.nbt());
                }
                // Stop at the first solid block that is not a surface material.
                if (!state.isAir() && !state.canBeReplaced()) return placed;
            }
            return placed;
        }

        @Override
        protected StructureProcessorType<?> getType() {
            // Resolves the deferred holder, which needs PROCESSORS to be registered first.
            return SURFACE.get();
        }
    }
}
