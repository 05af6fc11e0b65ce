// Stand-in for Minecraft's PlayerList (with NeoForge's player events): who is on the server, joining, leaving, respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return this.players;
    }

    public void placeNewPlayer(ServerPlayer player) {
        this.players.add(player);
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Logging out: a vehicle carrying only this player leaves with it. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        if (player.isPassenger()) {
            Entity root = player.getRootVehicle();
            // Only direct passengers count here and the player must be the only one, whereas the
            // game counts player riders among all passengers.
            if (root.getPassengers().size() == 1 && root.getPassengers().contains(player)) {
                root.getPassengers().forEach(passenger -> passenger.setRemoved(Entity.RemovalReason.UNLOADED_WITH_PLAYER));
                root.setRemoved(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
            }
        }
        player.unRide();
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        this.players.remove(player);
    }

    /** A new player object takes the old one's place (after death, or keeping everything). */
    public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData, Entity.RemovalReason reason) {
        this.players.remove(player);
        ServerLevel level = player.serverLevel();
        level.removePlayerImmediately(player, reason);
        ServerPlayer respawned = new ServerPlayer(this.server, level, player.getGameProfile(), ClientInformation.createDefault());
        respawned.setId(player.getId());
        if (keepAllPlayerData) {
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                respawned.getInventory().setItem(slot, player.getInventory().getItem(slot));
            }
            // Kept data is only the inventory and the old position; the game copies far more and
            // places the new player at its respawn point, possibly in another level.
            respawned.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, !keepAllPlayerData));
        level.addFreshEntity(respawned);
        this.players.add(respawned);
        return respawned;
    }
}
