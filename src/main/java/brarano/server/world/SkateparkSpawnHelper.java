/*
 * Locates a skatepark around a position, first as a registered structure and otherwise by
 * recognising a player-built park from its blocks. findNearby checks the exact position, then a 7
 * by 7 grid of offsets 8 blocks apart out to 24 blocks, and only then scans blocks. The returned
 * Area records its bounds and whether a structure supplied them. isManualParkSurface and Area's
 * helpers let callers test spawn positions against such an area.
 */
package brarano.server.world;

import brarano.server.block.IWSBlockRegistry;
import brarano.server.entity.SkaterKidHelper;
import brarano.server.misc.IWSTags;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.jspecify.annotations.Nullable;

public final class SkateparkSpawnHelper {
    private static final int STRUCTURE_SEARCH_RADIUS = 24;
    private static final int STRUCTURE_SEARCH_STEP = 8;
    private static final int MANUAL_SEARCH_RADIUS = 20;
    private static final int MANUAL_VERTICAL_RADIUS = 16;
    private static final int MIN_MANUAL_GRAY_CONCRETE = 12;
    private static final int MIN_MANUAL_SMOOTH_SLABS = 8;
    private static final int MIN_MANUAL_SMOOTH_STAIRS = 4;
    private static final int MIN_MANUAL_GRINDS = 6;

    private SkateparkSpawnHelper() {
    }

    public static @Nullable Area findNearby(ServerLevel level, BlockPos center) {
        StructureStart exact = SkaterKidHelper.getSkateparkStart(level, center);
        if (exact != null) {
            return new Area(exact.getBoundingBox(), true);
        }

        // Walks x within each z row, so the first match in that order wins, not the nearest one.
        for (int dz = -STRUCTURE_SEARCH_RADIUS; dz <= STRUCTURE_SEARCH_RADIUS; dz += STRUCTURE_SEARCH_STEP) {
            for (int dx = -STRUCTURE_SEARCH_RADIUS; dx <= STRUCTURE_SEARCH_RADIUS; dx += STRUCTURE_SEARCH_STEP) {
                // The zero offset was already checked by the exact lookup above.
                if (dx == 0 && dz == 0) {
                    continue;
                }

                StructureStart nearby = SkaterKidHelper.getSkateparkStart(level, center.offset(dx, 0, dz));
                if (nearby != null) {
                    return new Area(nearby.getBoundingBox(), true);
                }
            }
        }

        return findManualPark(level, center);
    }

    public static boolean isManualParkSurface(ServerLevel level, BlockPos spawnPos) {
        // Checks the block the position would stand on, not the position itself.
        BlockState below = level.getBlockState(spawnPos.below());
        return below.is(Blocks.GRAY_CONCRETE)
                || below.is(Blocks.SMOOTH_STONE_SLAB)
                || below.is(IWSBlockRegistry.SMOOTH_STONE_STAIRS.get());
    }

    private static @Nullable Area findManualPark(ServerLevel level, BlockPos center) {
        // Returns null without scanning unless every chunk in the 41 by 41 footprint is loaded.
        if (!level.hasChunksAt(
                center.getX() - MANUAL_SEARCH_RADIUS,
                center.getZ() - MANUAL_SEARCH_RADIUS,
                center.getX() + MANUAL_SEARCH_RADIUS,
                center.getZ() + MANUAL_SEARCH_RADIUS)) {
            return null;
        }

        int grayConcrete = 0;
        int smoothSlabs = 0;
        int smoothStairs = 0;
        int grinds = 0;
        // Bounds start at the extreme ints so the first signature block sets all six of them; they
        // only matter once the thresholds below pass.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Scans a 41 by 33 by 41 box around the centre, which is 55,473 block reads.
        for (int y = center.getY() - MANUAL_VERTICAL_RADIUS; y <= center.getY() + MANUAL_VERTICAL_RADIUS; y++) {
            for (int z = center.getZ() - MANUAL_SEARCH_RADIUS; z <= center.getZ() + MANUAL_SEARCH_RADIUS; z++) {
                for (int x = center.getX() - MANUAL_SEARCH_RADIUS; x <= center.getX() + MANUAL_SEARCH_RADIUS; x++) {
                    cursor.set(x, y, z);
                    BlockState state = level.getBlockState(cursor);
                    boolean signature = false;

                    // These checks are separate ifs, so a block in the grinds tag that is also one
                    // of the three block types counts toward both.
                    if (state.is(Blocks.GRAY_CONCRETE)) {
                        grayConcrete++;
                        signature = true;
                    }
                    if (state.is(Blocks.SMOOTH_STONE_SLAB)) {
                        smoothSlabs++;
                        signature = true;
                    }
                    if (state.is(IWSBlockRegistry.SMOOTH_STONE_STAIRS.get())) {
                        smoothStairs++;
                        signature = true;
                    }
                    if (state.is(IWSTags.GRINDS)) {
                        grinds++;
                        signature = true;
                    }

                    if (signature) {
                        minX = Math.min(minX, x);
                        minY = Math.min(minY, y);
                        minZ = Math.min(minZ, z);
                        maxX = Math.max(maxX, x);
                        maxY = Math.max(maxY, y);
                        maxZ = Math.max(maxZ, z);
                    }
                }
            }
        }

        // Every count must reach its minimum: 12 gray concrete, 8 slabs, 4 stairs and 6 grinds
        // qualify, but 11 gray concrete does not even if everything else is present.
        if (grayConcrete < MIN_MANUAL_GRAY_CONCRETE
                || smoothSlabs < MIN_MANUAL_SMOOTH_SLABS
                || smoothStairs < MIN_MANUAL_SMOOTH_STAIRS
                || grinds < MIN_MANUAL_GRINDS) {
            return null;
        }

        // Pads the found blocks by 2 on each side and by 3 on top; blocks spanning x from 10 to 30
        // give bounds from 8 to 32.
        return new Area(new BoundingBox(minX - 2, minY - 2, minZ - 2, maxX + 2, maxY + 3, maxZ + 2), false);
    }

    public record Area(BoundingBox bounds, boolean registeredStructure) {
        public BlockPos center(ServerLevel level) {
            BlockPos center = this.bounds.getCenter();
            // Takes the height from the top motion-blocking surface, ignoring leaves, rather than
            // from the box.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.getX(), center.getZ());
            return new BlockPos(center.getX(), y, center.getZ());
        }

        public boolean containsXZ(BlockPos pos) {
            // Both edges are inclusive and y is ignored, so a position above or below the box
            // still counts.
            return pos.getX() >= this.bounds.minX()
                    && pos.getX() <= this.bounds.maxX()
                    && pos.getZ() >= this.bounds.minZ()
                    && pos.getZ() <= this.bounds.maxZ();
        }
    }
}
