package brarano.server.entity;

import brarano.server.world.IWSWorldData;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Decides whether a skating mob loaded from an earlier session should be
 * discarded.
 */
public final class SkaterMobPersistence {

    /**
     * Columns are local while both |dx| and |dz| are below 32. For example, with origin x 100, x
     * 132 is no longer local.
     */
    private static final int SEARCH_RADIUS = 32;
    /**
     * Once 4096 distinct positions have been visited, the mob counts as enclosed.
     */
    private static final int SEARCH_LIMIT = 4096;

    private UUID savedSession;
    private boolean loaded;

    private boolean shelteredAtSave;
    private boolean enclosed;
    private int nextEnclosureCheck;

    /**
     * A freshly spawned mob is never judged by shouldDiscardAfterRestart.
     */
    public void freshSpawn() {
        loaded = false;
    }

    public void read(CompoundTag tag) {
        savedSession = tag.hasUUID("SkatingSession") ? tag.getUUID("SkatingSession") : null;
        shelteredAtSave = tag.getBoolean("SkatingSheltered");
        loaded = true;
        // Zero forces a fresh enclosure check on the first isProtected call.
        nextEnclosureCheck = 0;
    }

    public void write(Mob mob, CompoundTag tag) {
        if (mob.level() instanceof ServerLevel) {
            // Once loaded, the mob keeps the session it was read with, so saving again does not
            // renew it. The shelter flag is recomputed with a full flood at save time.
            tag.putUUID("SkatingSession", loaded && savedSession != null
                    ? savedSession
                    : IWSWorldData.get(mob.level()).getSessionId());
            tag.putBoolean("SkatingSheltered", directlyProtected(mob) || enclosed(mob));
        }
    }

    /**
     * A mob whose tracked board is neither its vehicle nor a loaded entity is
     * kept.
     */
    public boolean shouldDiscardAfterRestart(Mob mob, UUID trackedBoard) {
        if (!loaded || !(mob.level() instanceof ServerLevel level)) {
            return false;
        }
        // Answers only once per load; every later call returns false.
        loaded = false;
        if (trackedBoard != null && !(mob.getVehicle() instanceof SkateboardEntity)
                && level.getEntity(trackedBoard) == null) {
            return false;
        }
        // Discards only when the session changed, the mob was not sheltered at save, and it is not
        // protected now.
        return !IWSWorldData.get(mob.level()).getSessionId().equals(savedSession)
                && !shelteredAtSave && !isProtected(mob);
    }

    public boolean isProtected(Mob mob) {
        if (directlyProtected(mob)) {
            return true;
        }
        if (!(mob.level() instanceof ServerLevel)) {
            return false;
        }
        // The flood runs at most once per 100 ticks, and the cached result is returned in between.
        if (mob.tickCount >= nextEnclosureCheck) {
            enclosed = enclosed(mob);
            nextEnclosureCheck = mob.tickCount + 100;
        }
        return enclosed;
    }

    private static boolean directlyProtected(Mob mob) {
        return mob.hasCustomName()
                || mob.isLeashed()
                // Riding anything other than a skateboard counts as protected.
                || mob.isPassenger() && !(mob.getVehicle() instanceof SkateboardEntity);
    }

    /**
     * Floods nearby walkable columns and treats a column open to the sky outside
     * the search radius as a way out. Unloaded chunks and an exhausted search
     * count as enclosed.
     */
    private static boolean enclosed(Mob mob) {
        // Callers only reach here with a ServerLevel.
        ServerLevel level = (ServerLevel) mob.level();
        BlockPos origin = mob.blockPosition();
        ArrayDeque<Footing> pending = new ArrayDeque<>();
        HashSet<BlockPos> visited = new HashSet<>();
        double start = floor(mob, origin.getX(), mob.getY(), origin.getZ());
        if (!Double.isFinite(start)) {
            return true;
        }
        // push and pop make this a depth-first search.
        pending.push(new Footing(origin.getX(), start, origin.getZ()));

        while (!pending.isEmpty()) {
            Footing current = pending.pop();
            // Positions are keyed by the block holding the footing, so one column at two floor
            // heights is visited twice.
            BlockPos marker = BlockPos.containing(current.x() + 0.5, current.y(), current.z() + 0.5);
            if (!visited.add(marker)) {
                continue;
            }
            if (visited.size() >= SEARCH_LIMIT) {
                return true;
            }
            boolean local = Math.abs(current.x() - origin.getX()) < SEARCH_RADIUS
                    && Math.abs(current.z() - origin.getZ()) < SEARCH_RADIUS;
            if (!local) {
                // Heightmaps distinguish a roofed cave/building from an open edge.
                if (level.getHeight(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        current.x(), current.z()) <= Math.ceil(current.y())) {
                    return false;
                }
                continue;
            }
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                int x = current.x() + direction.getStepX();
                int z = current.z() + direction.getStepZ();
                // A neighbour in an unloaded chunk counts as enclosed.
                if (!level.hasChunkAt(BlockPos.containing(x, current.y(), z))) {
                    return true;
                }
                double floor = floor(mob, x, current.y(), z);
                if (Double.isFinite(floor)) {
                    pending.push(new Footing(x, floor, z));
                }
            }
        }
        return true;
    }

    /**
     * The highest floor from one block above to three blocks below previousY on
     * which the mob's body fits, or NaN if there is none.
     */
    private static double floor(Mob mob, int x, double previousY, int z) {
        Level level = mob.level();
        if (!level.hasChunkAt(BlockPos.containing(x, previousY, z))) {
            return Double.NaN;
        }
        double halfWidth = mob.getBbWidth() * 0.5D;
        // Five or six blocks are checked, from highest to lowest. previousY 64.5 checks y 65 down to 61,
        // previousY 64 checks y 65 down to 60, whose top is three blocks below.
        for (int y = (int) Math.floor(previousY + 1.0D); y >= Math.floor(previousY - 3.001D); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            VoxelShape shape = level.getBlockState(pos)
                    .getCollisionShape(level, pos, CollisionContext.of(mob));
            if (shape.isEmpty()) {
                continue;
            }
            double top = y + shape.max(Direction.Axis.Y);
            if (top > previousY + 1.001D || top < previousY - 3.001D) {
                continue;
            }
            // The box starts 0.001 above the floor so the floor itself does not count as a
            // collision.
            AABB body = new AABB(
                    x + 0.5D - halfWidth, top + 0.001D, z + 0.5D - halfWidth,
                    x + 0.5D + halfWidth, top + mob.getBbHeight(), z + 0.5D + halfWidth);
            if (!level.getBlockCollisions(mob, body).iterator().hasNext()) {
                return top;
            }
        }
        return Double.NaN;
    }

    private record Footing(int x, double y, int z) {
    }
}
