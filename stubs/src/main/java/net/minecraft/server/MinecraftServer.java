// Stand-in for Minecraft's MinecraftServer (with NeoForge's level tick events): an overworld and a nether, and the players.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class MinecraftServer {
    private final RegistryAccess.Frozen registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final WorldData worldData = new WorldData();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private int tickCount;

    public MinecraftServer(RegistryAccess.Frozen registryAccess) {
        this.registryAccess = registryAccess;
        this.levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        this.levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public RegistryAccess.Frozen registryAccess() {
        return this.registryAccess;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return this.reloadableRegistries;
    }

    public ServerLevel overworld() {
        return this.levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return this.levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return this.levels.values();
    }

    public WorldData getWorldData() {
        return this.worldData;
    }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        // The forced flag is ignored and the difficulty is always set; the game skips a locked
        // difficulty unless forced, and forces HARD in hardcore.
        this.worldData.setDifficulty(difficulty);
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public int getTickCount() {
        return this.tickCount;
    }

    /** One server tick: each level between its pre and post tick events. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        this.tickCount++;
        // Only the levels are ticked; the game's tick also handles players, connections and
        // autosaves.
        for (ServerLevel level : this.getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(hasTimeLeft, level));
            level.tick(hasTimeLeft);
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(hasTimeLeft, level));
        }
    }
}
