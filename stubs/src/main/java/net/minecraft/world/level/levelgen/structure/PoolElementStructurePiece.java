// Stand-in for Minecraft's PoolElementStructurePiece: a template pool element placed at a position.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece extends StructurePiece {
    public PoolElementStructurePiece(StructureTemplateManager structureTemplateManager, SinglePoolElement element, BlockPos position, int groundLevelDelta,
            Rotation rotation, BoundingBox boundingBox, LiquidSettings liquidSettings) {
        super(boundingBox);
    }
}
