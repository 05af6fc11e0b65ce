// Stand-in for Minecraft's Raider.
package net.minecraft.world.entity.raid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Unlike Minecraft's Raider, the raid id is not saved or restored.
 */
public abstract class Raider extends PatrollingMonster {
    protected Raid raid;
    private int wave;
    private boolean canJoinRaid;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData groupData) {
        // Unlike Minecraft, which bars only naturally spawned witches, any natural spawn is barred
        // here.
        this.setCanJoinRaid(spawnType != MobSpawnType.NATURAL);
        return super.finalizeSpawn(level, difficulty, spawnType, groupData);
    }

    public Raid getCurrentRaid() {
        return this.raid;
    }

    public void setCurrentRaid(Raid raid) {
        this.raid = raid;
    }

    public void setWave(int wave) {
        this.wave = wave;
    }

    public boolean canJoinRaid() {
        return this.canJoinRaid;
    }

    public void setCanJoinRaid(boolean canJoinRaid) {
        this.canJoinRaid = canJoinRaid;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Wave", this.wave);
        tag.putBoolean("CanJoinRaid", this.canJoinRaid);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.wave = tag.getInt("Wave");
        this.canJoinRaid = tag.getBoolean("CanJoinRaid");
    }
}
