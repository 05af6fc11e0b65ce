// Stand-in for Minecraft's ServerLevel: a server world that ticks its time and its entities.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.Difficulty;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final StructureManager structureManager = new StructureManager();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    @Override
    public RegistryAccess registryAccess() {
        return this.server.registryAccess();
    }

    public StructureManager structureManager() {
        return this.structureManager;
    }

    @Override
    public Difficulty getDifficulty() {
        return this.server.getWorldData().getDifficulty();
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public ServerPlayer getRandomPlayer() {
        List<ServerPlayer> players = this.players().stream().filter(ServerPlayer::isAlive).toList();
        return players.isEmpty() ? null : players.get(this.random.nextInt(players.size()));
    }

    /** Villages are where villagers work and sleep; the stand-in's levels have none. */
    public boolean isCloseToVillage(BlockPos pos, int sections) {
        return false;
    }

    public DimensionDataStorage getDataStorage() {
        return this.dataStorage;
    }

    public ServerChunkCache getChunkSource() {
        return this.chunkSource;
    }

    @Override
    public List<ServerPlayer> players() {
        return this.getAllEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public Entity getEntity(UUID uuid) {
        return this.getAllEntities().stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    /** One game tick: time advances, then the entities tick. */
    public void tick(BooleanSupplier hasTimeLeft) {
        // Only time and entities move here; the game's tick also runs weather, scheduled block
        // ticks, chunks and raids, and the hasTimeLeft argument goes unused.
        this.gameTime++;
        // The day time advances on every tick, unlike the game, which holds it still when the
        // doDaylightCycle rule is off.
        this.dayTime++;
        this.tickEntities();
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        this.getAllEntities();
    }

    public void addDuringTeleport(Entity entity) {
        this.addFreshEntity(entity);
    }

    private void sendToPlayers(Player except, Packet<?> packet) {
        for (ServerPlayer player : this.players()) {
            if (player != except) {
                player.connection.send(packet);
            }
        }
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Every player in the level gets the sound wherever they stand; the game sends it only to
        // players within the sound's range.
        this.sendToPlayers(except, new ClientboundSoundPacket(sound, source, x, y, z, volume, pitch, this.random.nextLong()));
    }
}
