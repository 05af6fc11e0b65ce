// Stand-in for Minecraft's StructureStart: one placed structure, its box and its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    private final Structure structure;
    private final BoundingBox boundingBox;
    private PiecesContainer pieceContainer = new PiecesContainer(List.of());

    public StructureStart(Structure structure, BoundingBox boundingBox) {
        this.structure = structure;
        this.boundingBox = boundingBox;
    }

    /** A generated start: its pieces, in the box around them. */
    public StructureStart(Structure structure, ChunkPos chunkPos, int references, PiecesContainer pieceContainer) {
        // chunkPos and references are dropped here, while Minecraft's start keeps both.
        this(structure, pieceContainer.calculateBoundingBox());
        this.pieceContainer = pieceContainer;
    }

    public Structure getStructure() {
        return this.structure;
    }

    public BoundingBox getBoundingBox() {
        return this.boundingBox;
    }

    public boolean isValid() {
        // Validity rests on the box here; Minecraft checks that the piece container is not empty.
        return this.boundingBox != null;
    }

    /** Each piece reaching into the box places its part there, about the bottom centre of the first piece. */
    public void placeInChunk(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box,
            ChunkPos chunkPos) {
        List<StructurePiece> pieces = this.pieceContainer.pieces();
        if (!pieces.isEmpty()) {
            BlockPos center = pieces.get(0).getBoundingBox().getCenter();
            BlockPos pivot = new BlockPos(center.getX(), pieces.get(0).getBoundingBox().minY(), center.getZ());
            // Unlike Minecraft, this stub does not call the structure's afterPlace once the pieces
            // are placed.
            for (StructurePiece piece : pieces) {
                if (piece.getBoundingBox().intersects(box)) {
                    piece.postProcess(level, structureManager, generator, random, box, chunkPos, pivot);
                }
            }
        }
    }
}
