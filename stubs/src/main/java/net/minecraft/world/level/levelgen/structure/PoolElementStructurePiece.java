// Stand-in for Minecraft's PoolElementStructurePiece: a template pool element placed at a position.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece extends StructurePiece {
    private final StructureTemplateManager structureTemplateManager;
    protected final SinglePoolElement element;
    protected BlockPos position;
    protected final Rotation rotation;
    private final LiquidSettings liquidSettings;

    /**
     * groundLevelDelta is ignored in this stub, while Minecraft's piece keeps it and saves it with
     * the piece.
     */
    public PoolElementStructurePiece(StructureTemplateManager structureTemplateManager, SinglePoolElement element, BlockPos position, int groundLevelDelta,
            Rotation rotation, BoundingBox boundingBox, LiquidSettings liquidSettings) {
        super(boundingBox);
        this.structureTemplateManager = structureTemplateManager;
        this.element = element;
        this.position = position;
        this.rotation = rotation;
        this.liquidSettings = liquidSettings;
    }

    /** The element places its template at the piece's position, inside the box. */
    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box,
            ChunkPos chunkPos, BlockPos pos) {
        this.element.place(this.structureTemplateManager, level, structureManager, generator, this.position, pos, this.rotation, box, random,
                this.liquidSettings, false);
    }

    @Override
    public void move(int x, int y, int z) {
        super.move(x, y, z);
        this.position = this.position.offset(x, y, z);
    }
}
