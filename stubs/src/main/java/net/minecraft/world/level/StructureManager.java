// Stand-in for Minecraft's StructureManager: the structures placed in a level (the stand-in generates none; tests place them).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts;
    private final ServerLevelAccessor level;

    public StructureManager() {
        this(null, new ArrayList<>());
    }

    private StructureManager(ServerLevelAccessor level, List<StructureStart> starts) {
        this.level = level;
        this.starts = starts;
    }

    /** The same structures, seen from a generation region. */
    public StructureManager forWorldGenRegion(WorldGenRegion region) {
        return new StructureManager(region, this.starts);
    }

    public RegistryAccess registryAccess() {
        return this.level.getLevel().registryAccess();
    }

    /** The start of that structure whose box holds the position, or the invalid start. */
    public StructureStart getStructureAt(BlockPos pos, Structure structure) {
        for (StructureStart start : this.starts) {
            if (start.getStructure() == structure && start.getBoundingBox().isInside(pos)) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }

    public void addReference(StructureStart start) {
        this.starts.add(start);
    }
}
