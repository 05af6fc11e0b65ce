package brarano.server.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The rideable skateboard. (Skeleton of the members its callers use; the ride itself is being
 * written.)
 */
public class SkateboardEntity extends Entity {
	public SkateboardPartEntity front;
	public SkateboardPartEntity back;
	public Vec3[] lightningPositions = new Vec3[0];
	public boolean trickFlag;

	public SkateboardEntity(EntityType<? extends SkateboardEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	public ItemStack getItemStack() {
		return ItemStack.EMPTY;
	}

	public void setItemStack(ItemStack stack) {
	}

	public void setMobSpawned() {
	}

	public void setMobSpawned(boolean mobSpawned) {
	}

	public boolean isRemoveLogic() {
		return false;
	}

	public void cancelRemoval() {
	}

	public boolean isMobGrindControlLocked() {
		return false;
	}

	public boolean isGrinding() {
		return false;
	}

	public boolean isWallGrinding() {
		return false;
	}

	public float getSlowdown() {
		return 0.0F;
	}

	public void setStopMovementFlag(boolean stop) {
	}

	public float getPedalAmount() {
		return 0.0F;
	}

	public float getPedalAmount(float partialTick) {
		return 0.0F;
	}

	public void setPedalAmount(float pedalAmount) {
	}

	public float getForwards() {
		return 0.0F;
	}

	public void setForwards(float forwards) {
	}

	public int getMaxForwardsTicks() {
		return 0;
	}

	public SkaterPose getSkaterPose() {
		return SkaterPose.NONE;
	}

	public SkaterPose getPrevSkaterPose() {
		return SkaterPose.NONE;
	}

	public void setSkaterPose(SkaterPose pose) {
	}

	public float getSkaterPoseProgress(float partialTick) {
		return 0.0F;
	}

	public float getWallGrindPoseProgress(float partialTick) {
		return 0.0F;
	}

	public float getBoardScale() {
		return 1.0F;
	}

	public void setBoardScale(float scale) {
	}

	public void setOnboardingBehavior(boolean onboarding) {
	}

	public float getInertiaIndicatorProgress() {
		return 0.0F;
	}

	public float getOnGroundProgress(float partialTick) {
		return this.onGround() ? 1.0F : 0.0F;
	}

	public float getZRot(float partialTick) {
		return 0.0F;
	}

	public Vec3 rotateVec(Vec3 vec, boolean yaw, float partialTick) {
		return vec;
	}
}
