// Stand-in for Minecraft's StructureProcessor (with NeoForge's process that also gets the template).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public abstract class StructureProcessor {
    /** The block to place instead of relativeBlockInfo, or null for none. */
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo blockInfo,
            StructureTemplate.StructureBlockInfo relativeBlockInfo, StructurePlaceSettings settings, StructureTemplate template) {
        return relativeBlockInfo;
    }

    protected abstract StructureProcessorType<?> getType();
}
