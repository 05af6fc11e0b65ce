// Stand-in for Minecraft's Raid: waves of raiders at a centre, one wave once the last is gone (a bonus wave past raid omen 1).
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.Level;

/**
 * Raid that tracks its raiders and spawns waves at its centre.
 */
public class Raid {
    private final int id;
    private final ServerLevel level;
    private final BlockPos center;
    private final int numGroups;
    private int raidOmenLevel = 1;
    private int groupsSpawned;
    private final List<Raider> raiders = new ArrayList<>();

    public Raid(int id, ServerLevel level, BlockPos center) {
        this.id = id;
        this.level = level;
        this.center = center;
        this.numGroups = this.getNumGroups(level.getDifficulty());
    }

    public int getNumGroups(Difficulty difficulty) {
        return switch (difficulty) {
            case EASY -> 3;
            case NORMAL -> 5;
            case HARD -> 7;
            default -> 0;
        };
    }

    public Level getLevel() {
        return this.level;
    }

    public void setRaidOmenLevel(int raidOmenLevel) {
        this.raidOmenLevel = raidOmenLevel;
    }

    public boolean isActive() {
        return this.groupsSpawned < this.numGroups + (this.raidOmenLevel > 1 ? 1 : 0) || this.getTotalRaidersAlive() > 0;
    }

    public int getTotalRaidersAlive() {
        this.raiders.removeIf(raider -> !raider.isAlive() || raider.level() != this.level);
        return this.raiders.size();
    }

    public void tick() {
        // Unlike Minecraft, the next wave comes on the first tick with none alive, with no
        // countdown or boss bar.
        if (this.getTotalRaidersAlive() == 0 && this.groupsSpawned < this.numGroups + (this.raidOmenLevel > 1 ? 1 : 0)) {
            this.spawnGroup(this.center);
        }
    }

    /** The next wave: one pillager at the spot. */
    private void spawnGroup(BlockPos pos) {
        int wave = this.groupsSpawned + 1;
        // Unlike Minecraft, each wave is one pillager, with no wave-sized mix of raider types.
        Pillager pillager = EntityType.PILLAGER.create(this.level);
        if (pillager != null) {
            this.joinRaid(wave, pillager, pos, false);
        }
        this.groupsSpawned++;
    }

    public void joinRaid(int wave, Raider raider, BlockPos pos, boolean isRecruited) {
        this.raiders.add(raider);
        raider.setCurrentRaid(this);
        raider.setWave(wave);
        raider.setCanJoinRaid(true);
        if (!isRecruited) {
            raider.moveTo(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, this.level.random.nextFloat() * 360.0F, 0.0F);
            raider.finalizeSpawn(this.level, this.level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            raider.setOnGround(true);
            this.level.addFreshEntityWithPassengers(raider);
        }
    }
}
