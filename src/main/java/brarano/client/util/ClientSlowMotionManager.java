/*
 * Keeps client-side slow-motion fields sent by the server and uses them to cancel entity ticks.
 * handleSync stores or removes one field per source entity id. tick advances a shared counter and
 * expires fields. onEntityTick cancels an entity's tick when the entity is inside a field on a
 * skipped tick. clear resets both the map and the counter.
 */
package brarano.client.util;

import brarano.server.network.SlowMotionSyncMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ClientSlowMotionManager {
   /**
    * Keyed by source entity id, so a new sync for the same source replaces its earlier field.
    */
   private static final Map<Integer, Field> FIELDS = new HashMap<>();
   private static long masterTick = 0L;

   private ClientSlowMotionManager() {
   }

   public static void handleSync(SlowMotionSyncMessage msg, IPayloadContext ctx) {
      // The map is not synchronized, so changes are deferred to the main client thread through
      // enqueueWork instead of being made on the network thread.
      ctx.enqueueWork(() -> {
         if (!msg.active()) {
            FIELDS.remove(msg.sourceEntityId());
         } else {
            FIELDS.put(msg.sourceEntityId(), new Field(msg));
         }

      });
   }

   public static void tick() {
      masterTick++;
      Iterator<Field> iterator = FIELDS.values().iterator();

      while(iterator.hasNext()) {
         Field field = iterator.next();
         // A field synced with remainingTicks 1 reaches 0 here and is removed on the first tick.
         --field.remainingTicks;
         if (field.remainingTicks <= 0) {
            iterator.remove();
         }
      }

   }

   public static void onEntityTick(EntityTickEvent.Pre event) {
      Entity entity = event.getEntity();
      if (entity.level().isClientSide()) {
         Minecraft minecraft = Minecraft.getInstance();
         if (minecraft.level != null) {
            Iterator<Field> iterator = FIELDS.values().iterator();

            Field field;
            Entity source;
            // The inner loops skip fields that cannot slow this entity: an unknown source, the
            // source itself, its passengers, and players when slowPlayers is off. The outer test
            // skips fields out of range or on an unskipped tick. The first field that passes
            // cancels the tick.
            do {
               do {
                  do {
                     do {
                        do {
                           if (!iterator.hasNext()) {
                              return;
                           }

                           field = iterator.next();
                           source = minecraft.level.getEntity(field.sourceEntityId);
                        } while(source == null);
                     } while(entity == source);
                  } while(source.hasPassenger(entity));
               } while(entity instanceof Player && !field.slowPlayers);
            } while(!(source.distanceToSqr(entity) < field.radius * field.radius) || !shouldSkipTick(masterTick, field.divisor));

            event.setCanceled(true);
         }
      }
   }

   public static void clear() {
      FIELDS.clear();
      masterTick = 0L;
   }

   // Skips every third tick for a divisor of 3, otherwise every second tick.
   private static boolean shouldSkipTick(long masterTick, int divisor) {
      return divisor >= 3 ? Math.floorMod(masterTick, 3L) == 2L : Math.floorMod(masterTick, 2L) == 1L;
   }

   private static final class Field {
      final int sourceEntityId;
      final float radius;
      final int divisor;
      final boolean slowPlayers;
      int remainingTicks;

      Field(SlowMotionSyncMessage msg) {
         this.sourceEntityId = msg.sourceEntityId();
         this.radius = msg.radius();
         // Clamps divisor to 2 or 3, the only values shouldSkipTick tells apart; for example, 5
         // becomes 3.
         this.divisor = Math.max(2, Math.min(3, msg.divisor()));
         this.remainingTicks = Math.max(1, msg.remainingTicks());
         this.slowPlayers = msg.slowPlayers();
      }
   }
}
