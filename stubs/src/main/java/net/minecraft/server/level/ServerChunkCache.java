// Stand-in for Minecraft's ServerChunkCache: every player of the level tracks every entity in it.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** Sends to the players tracking the entity, not to the entity itself. */
    public void broadcast(Entity entity, Packet<?> packet) {
        for (ServerPlayer player : this.level.players()) {
            if (player != entity) {
                player.connection.send(packet);
            }
        }
    }
}
