// Stand-in for Minecraft's ServerPlayer: a player on the server, with a connection that records what it was sent.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        // The information argument is ignored and the yaw is 0, whereas the game uses the level's
        // spawn angle and applies the client's settings.
        super(level, level.getSharedSpawnPos(), 0.0F, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(server, this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) this.level();
    }

    public boolean setGameMode(GameType gameType) {
        if (gameType == this.gameType) {
            return false;
        }
        // Only the mode and abilities change; the game also tells the client with a packet and
        // dismounts a player turning spectator.
        this.gameType = gameType;
        gameType.updatePlayerAbilities(this.getAbilities());
        return true;
    }

    @Override
    public boolean isSpectator() {
        return this.gameType == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return this.gameType == GameType.CREATIVE;
    }

    /** The client's movement keys, which the server applies while the player rides something. */
    public void setPlayerInput(float xxa, float zza, boolean jumping, boolean shiftKeyDown) {
        if (this.isPassenger()) {
            if (xxa >= -1.0F && xxa <= 1.0F) {
                this.xxa = xxa;
            }
            if (zza >= -1.0F && zza <= 1.0F) {
                this.zza = zza;
            }
            this.jumping = jumping;
            this.setShiftKeyDown(shiftKeyDown);
        }
    }

    /** The player itself moves: out of its level and into the new one. */
    @Override
    public Entity changeDimension(DimensionTransition transition) {
        if (this.isRemoved() || NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, transition.newLevel().dimension())).isCanceled()) {
            return null;
        }
        ServerLevel from = this.serverLevel();
        ServerLevel to = transition.newLevel();
        if (to != from) {
            this.unRide();
            from.removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            this.unsetRemoved();
            this.setLevel(to);
        }
        // No packets reach the client here, whereas the game sends the player a respawn and
        // position update on changing dimension.
        this.moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        this.setDeltaMovement(transition.speed());
        if (to != from) {
            to.addDuringTeleport(this);
        }
        return this;
    }

    public ServerStatsCounter getStats() {
        return this.stats;
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) {
        this.stats.increment(this, stat, amount);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        this.connection.send(new ClientboundSystemChatPacket(message, actionBar));
    }
}
