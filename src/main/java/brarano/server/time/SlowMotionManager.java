/*
 * Keeps per-level slow-motion fields centred on airborne skateboards and slows nearby entities by
 * cancelling some of their server ticks. start registers a field keyed by the board's entity id
 * and broadcasts it. onEntityTick cancels an entity's tick when the entity is inside a field and
 * the level's shared master tick falls on a skipped phase. onLevelTick advances that counter, ages
 * each field and removes ended fields with a closing packet, while clear drops a level's state
 * outright.
 */
package brarano.server.time;

import brarano.BraranoMod;
import brarano.server.entity.SkateboardEntity;
import brarano.server.network.SlowMotionSyncMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class SlowMotionManager {
    /**
     * Ten seconds at 20 server ticks per second, which is 200 ticks per field.
     */
    private static final int SLOW_MOTION_DURATION_TICKS = 10 * 20;
    private static final Map<ServerLevel, LevelState> LEVELS = new HashMap<>();

    private SlowMotionManager() {
    }

    public static void start(SkateboardEntity board, int divisor) {
        // Only server-side boards start fields, and a divisor of 1 or less would give no slowdown.
        if (!(board.level() instanceof ServerLevel level) || divisor <= 1) {
            return;
        }

        LevelState state = LEVELS.computeIfAbsent(level, ignored -> new LevelState());
        // A board that already owns a field keeps it, and calling again does not restart its
        // countdown.
        if (state.fields.containsKey(board.getId())) {
            return;
        }

        float radius = BraranoMod.COMMON_CONFIG.slowMotionDistance.get().floatValue();
        boolean slowPlayers = BraranoMod.COMMON_CONFIG.playersSlowMotion.get();
        // Clamps the divisor to 2 or 3: a divisor of 5 becomes 3, while 2 stays 2.
        int cadence = Math.max(2, Math.min(3, divisor));

        Field field = new Field(board.getId(), radius, cadence, SLOW_MOTION_DURATION_TICKS, slowPlayers);
        state.fields.put(board.getId(), field);
        PacketDistributor.sendToPlayersInDimension(level, field.packet(true));
    }

    public static void onEntityTick(EntityTickEvent.Pre event) {
        Entity entity = event.getEntity();
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }

        LevelState state = LEVELS.get(level);
        if (state == null || state.fields.isEmpty()) {
            return;
        }

        // The first field that affects the entity and is on a skip phase cancels the tick. A field
        // on a run phase does not stop a later field from cancelling it.
        for (Field field : state.fields.values()) {
            Entity source = level.getEntity(field.sourceEntityId);
            if (source == null || !field.affects(source, entity)) {
                continue;
            }

            if (shouldSkipTick(state.masterTick, field.divisor)) {
                event.setCanceled(true);
                return;
            }
        }
    }

    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        LevelState state = LEVELS.get(level);
        if (state == null) {
            return;
        }

        // This Post event comes after entities tick, so every entity in the level sees the same
        // phase during a tick.
        state.masterTick++;

        Iterator<Field> iterator = state.fields.values().iterator();
        while (iterator.hasNext()) {
            Field field = iterator.next();
            Entity source = level.getEntity(field.sourceEntityId);
            // Because the count drops before the check, a field started with 200 ticks is removed
            // on the 200th level tick after it started.
            field.remainingTicks--;

            // A field also ends early when its board is gone or dead, or when the board's
            // on-ground progress reaches 0.9.
            boolean valid = source instanceof SkateboardEntity board
                    && board.isAlive()
                    && board.getOnGroundProgress(0.0F) < 0.9F
                    && field.remainingTicks > 0;

            if (!valid) {
                PacketDistributor.sendToPlayersInDimension(level, field.packet(false));
                iterator.remove();
            }
        }

        // Removing empty level state also resets the master tick, so the next field counts from
        // zero.
        if (state.fields.isEmpty()) {
            LEVELS.remove(level);
        }
    }

    public static void clear(ServerLevel level) {
        LEVELS.remove(level);
    }

    // Cadence 3 skips one tick in three, otherwise one tick in two.
    private static boolean shouldSkipTick(long masterTick, int cadence) {
        // With cadence 3, ticks 2, 5, 8 and so on are skipped; otherwise ticks 1, 3, 5 and so on
        // are skipped. floorMod keeps the phase non-negative.
        return cadence >= 3 ? Math.floorMod(masterTick, 3L) == 2L : Math.floorMod(masterTick, 2L) == 1L;
    }

    private static final class LevelState {
        private long masterTick;
        private final Map<Integer, Field> fields = new HashMap<>();
    }

    private static final class Field {
        private final int sourceEntityId;
        private final float radius;
        private final int divisor;
        private int remainingTicks;
        private final boolean slowPlayers;

        private Field(int sourceEntityId, float radius, int divisor, int remainingTicks, boolean slowPlayers) {
            this.sourceEntityId = sourceEntityId;
            this.radius = radius;
            this.divisor = divisor;
            this.remainingTicks = remainingTicks;
            this.slowPlayers = slowPlayers;
        }

        private boolean affects(Entity source, Entity candidate) {
            // The board itself and its riders are never slowed.
            if (candidate == source || source.hasPassenger(candidate)) {
                return false;
            }

            if (candidate instanceof Player && !this.slowPlayers) {
                return false;
            }

            // Compares squared distances: with radius 8, an entity 7.9 blocks away is affected and
            // one exactly 8 blocks away is not.
            return source.distanceToSqr(candidate) < this.radius * this.radius;
        }

        private SlowMotionSyncMessage packet(boolean active) {
            return new SlowMotionSyncMessage(this.sourceEntityId, this.radius, this.divisor, Math.max(0, this.remainingTicks), this.slowPlayers, active);
        }
    }
}
