package brarano.server.entity;

import brarano.BraranoMod;
import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.entity.pogo.PogoRideCollision;
import brarano.server.entity.rollerskates.RollerSkatePhysics;
import brarano.server.item.BaseSkateboardItem;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;
import brarano.server.misc.IWSDamageTypes;
import brarano.server.misc.IWSSoundRegistry;
import brarano.server.misc.IWSTags;
import brarano.server.misc.SkateQuality;
import brarano.server.potion.RideCaffeineEffects;
import brarano.server.time.SlowMotionManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * The rideable skateboard. The server moves it from its rider's keys (a player's zza/xxa/jumping,
 * as the skates read them) or from the controls a mob sets; pogo rebounds run before each move.
 */
public class SkateboardEntity extends Entity {
	private static final EntityDataAccessor<ItemStack> STACK = SynchedEntityData.defineId(SkateboardEntity.class, EntityDataSerializers.ITEM_STACK);
	private static final EntityDataAccessor<Integer> POSE = SynchedEntityData.defineId(SkateboardEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> PEDAL = SynchedEntityData.defineId(SkateboardEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.defineId(SkateboardEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Boolean> GRINDING = SynchedEntityData.defineId(SkateboardEntity.class, EntityDataSerializers.BOOLEAN);
	private static final EntityDataAccessor<Boolean> WALL_GRINDING = SynchedEntityData.defineId(SkateboardEntity.class, EntityDataSerializers.BOOLEAN);

	/** Top speed without Pedalling, and what each Pedalling level adds, in blocks per tick. */
	public static final double BASE_TOP_SPEED = 0.4D;
	public static final double PEDALLING_SPEED = 0.06D;
	/** Speed a full push adds per tick, and what braking takes. */
	private static final double PEDAL_ACCELERATION = 0.02D;
	private static final double BRAKING = 0.03D;
	/** Coasting loses this share of the ground's SkateQuality drag each tick. */
	private static final double COAST_DRAG_SHARE = 0.2D;
	private static final double GRIND_RETENTION = 0.995D;
	private static final double GRIND_MIN_SPEED = 0.1D;
	private static final double WALL_GRIND_MIN_SPEED = 0.2D;
	private static final int WALL_GRIND_MAX_TICKS = 30;
	private static final double WALL_GRIND_FALL = -0.03D;
	/** Ticks of pushing it takes to build up to the top speed. */
	private static final int MAX_FORWARDS_TICKS = 20;
	private static final double OLLIE_SPEED = 0.5D;
	private static final int JUMP_COOLDOWN = 10;
	private static final int LAND_CROUCH_TICKS = 4;
	private static final float KICKFLIP_SPIN = 36.0F;
	private static final float TURN_DEGREES = 10.0F;
	private static final float PROGRESS_STEP = 0.25F;
	/** A field slows every 3rd tick around a kickflipping board. */
	private static final int SLOW_MOTION_DIVISOR = 3;
	/** A riderless board a mob set down waits this long for it before it is removed. */
	private static final int MOB_BOARD_WAIT_TICKS = 100;
	private static final double RIDE_HEIGHT = 0.2D;
	/**
	 * A bladed board cuts like one iron sword (SkateboardBladeRenderer draws its blades as iron
	 * swords) while it rolls as fast as shocking wheels need to strike.
	 */
	private static final float BLADE_DAMAGE = 6.0F;
	private static final double BLADE_MIN_SPEED = 0.1D;
	private static final double PART_OFFSET = 0.45D;

	public SkateboardPartEntity front;
	public SkateboardPartEntity back;
	/** Per wheel, this tick's strike direction of shocking wheels, or null. */
	public Vec3[] lightningPositions = new Vec3[4];
	/** Set by a jump until the board lands. */
	public boolean trickFlag;

	private float forwards;
	private boolean stopMovement;
	private boolean mobSpawned;
	private boolean onboarding;
	private boolean removeLogic;
	private boolean recoveringItem;
	private int mobWaitTicks;
	private int jumpCooldown;
	private int landTicks;
	private int wallGrindTicks;
	private SkateboardWheels wheels = SkateboardWheels.DEFAULT;
	private SkaterPose shownPose = SkaterPose.NONE;
	private SkaterPose prevPose = SkaterPose.NONE;
	private float poseProgress;
	private float prevPoseProgress;
	private float pedal;
	private float prevPedal;
	private float wallGrindProgress;
	private float prevWallGrindProgress;
	private float groundProgress = 1.0F;
	private float prevGroundProgress = 1.0F;
	private float zRot;
	private float prevZRot;

	public SkateboardEntity(EntityType<? extends SkateboardEntity> type, Level level) {
		super(type, level);
		this.blocksBuilding = true;
		this.front = new SkateboardPartEntity(this, 0.45F, 0.25F);
		this.back = new SkateboardPartEntity(this, 0.45F, 0.25F);
		this.setItemStack(new ItemStack(IWSItemRegistry.SKATEBOARD.get()));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(STACK, ItemStack.EMPTY);
		builder.define(POSE, SkaterPose.NONE.ordinal());
		builder.define(PEDAL, 0.0F);
		builder.define(SCALE, 1.0F);
		builder.define(GRINDING, false);
		builder.define(WALL_GRINDING, false);
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
		super.onSyncedDataUpdated(key);
		if (STACK.equals(key)) {
			this.wheels = SkateboardData.fromStack(this.getItemStack()).getWheelType();
		} else if (POSE.equals(key) && this.getSkaterPose() != this.shownPose) {
			// Each side blends from the pose it showed into the new one.
			this.prevPose = this.shownPose;
			this.shownPose = this.getSkaterPose();
			this.poseProgress = this.prevPoseProgress = 0.0F;
		}
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		this.setItemStack(ItemStack.parseOptional(this.registryAccess(), tag.getCompound("BoardStack")));
		this.mobSpawned = tag.getBoolean("MobSpawned");
		this.removeLogic = tag.getBoolean("RemoveLogic");
		this.setBoardScale(tag.contains("BoardScale") ? tag.getFloat("BoardScale") : 1.0F);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.put("BoardStack", this.getItemStack().save(this.registryAccess()));
		tag.putBoolean("MobSpawned", this.mobSpawned);
		tag.putBoolean("RemoveLogic", this.removeLogic);
		tag.putFloat("BoardScale", this.getBoardScale());
	}

	public ItemStack getItemStack() {
		ItemStack stack = this.entityData.get(STACK);
		return stack.isEmpty() ? new ItemStack(IWSItemRegistry.SKATEBOARD.get()) : stack;
	}

	/** Keeps one board of the stack with its SkateboardData; any other item becomes a plain board. */
	public void setItemStack(ItemStack stack) {
		this.entityData.set(STACK, stack.getItem() instanceof BaseSkateboardItem ? stack.copyWithCount(1) : new ItemStack(IWSItemRegistry.SKATEBOARD.get()));
	}

	/** A board a mob set down: it tilts down from its placing pitch, gives no item and goes once its mob leaves it. */
	public void setMobSpawned() {
		this.mobSpawned = true;
		this.onboarding = true;
	}

	public void setMobSpawned(boolean mobSpawned) {
		this.mobSpawned = mobSpawned;
	}

	/** Pending removal: the board shrinks away. */
	public boolean isRemoveLogic() {
		return this.removeLogic;
	}

	public void cancelRemoval() {
		this.removeLogic = false;
		this.mobWaitTicks = 0;
	}

	/** A mob's controls don't apply while its board grinds. */
	public boolean isMobGrindControlLocked() {
		return this.isGrinding() && !(this.getFirstPassenger() instanceof Player);
	}

	/** Along a rail or a wall. */
	public boolean isGrinding() {
		return this.entityData.get(GRINDING);
	}

	public boolean isWallGrinding() {
		return this.entityData.get(WALL_GRINDING);
	}

	/** The share of its top speed the board still has, 0..1. */
	public float getSlowdown() {
		return (float) Mth.clamp(this.getDeltaMovement().horizontalDistance() / this.getTopSpeed(), 0.0D, 1.0D);
	}

	/** A stopping board brakes and takes no push. */
	public void setStopMovementFlag(boolean stop) {
		this.stopMovement = stop;
	}

	public float getPedalAmount() {
		return this.entityData.get(PEDAL);
	}

	public float getPedalAmount(float partialTick) {
		return Mth.lerp(partialTick, this.prevPedal, this.pedal);
	}

	public void setPedalAmount(float pedalAmount) {
		this.entityData.set(PEDAL, Mth.clamp(pedalAmount, 0.0F, 1.0F));
	}

	/** Ticks of push built up; a mob's board pushes while some are left. */
	public float getForwards() {
		return this.forwards;
	}

	public void setForwards(float forwards) {
		this.forwards = Mth.clamp(forwards, 0.0F, MAX_FORWARDS_TICKS);
	}

	public int getMaxForwardsTicks() {
		return MAX_FORWARDS_TICKS;
	}

	public SkaterPose getSkaterPose() {
		return SkaterPose.values()[this.entityData.get(POSE)];
	}

	public SkaterPose getPrevSkaterPose() {
		return this.prevPose;
	}

	public void setSkaterPose(SkaterPose pose) {
		this.entityData.set(POSE, pose.ordinal());
	}

	/** 0..1 from the previous pose into the current one. */
	public float getSkaterPoseProgress(float partialTick) {
		return Mth.lerp(partialTick, this.prevPoseProgress, this.poseProgress);
	}

	public float getWallGrindPoseProgress(float partialTick) {
		return Mth.lerp(partialTick, this.prevWallGrindProgress, this.wallGrindProgress);
	}

	public float getBoardScale() {
		return this.entityData.get(SCALE);
	}

	public void setBoardScale(float scale) {
		this.entityData.set(SCALE, Math.max(0.0F, scale));
	}

	/** Off: the board is laid flat at once. */
	public void setOnboardingBehavior(boolean onboarding) {
		this.onboarding = onboarding;
		if (!onboarding) {
			this.setXRot(0.0F);
		}
	}

	/** How far pushing has built up towards the top speed, 0..1. */
	public float getInertiaIndicatorProgress() {
		return this.forwards / MAX_FORWARDS_TICKS;
	}

	/** 1 on the ground, easing to 0 in the air. */
	public float getOnGroundProgress(float partialTick) {
		return Mth.lerp(partialTick, this.prevGroundProgress, this.groundProgress);
	}

	/** The kickflip's roll, in degrees. */
	public float getZRot(float partialTick) {
		return Mth.lerp(partialTick, this.prevZRot, this.zRot);
	}

	/** A vector on the board (z forward) turned by its roll and pitch, and with yaw by its yaw too. */
	public Vec3 rotateVec(Vec3 vec, boolean yaw, float partialTick) {
		Vec3 turned = vec.zRot((float) Math.toRadians(this.getZRot(partialTick))).xRot((float) -Math.toRadians(Mth.lerp(partialTick, this.xRotO, this.getXRot())));
		return yaw ? turned.yRot((float) -Math.toRadians(Mth.lerp(partialTick, this.yRotO, this.getYRot()))) : turned;
	}

	public boolean hasEnchant(ResourceKey<Enchantment> key) {
		return this.getEnchantLevel(key) > 0;
	}

	private int getEnchantLevel(ResourceKey<Enchantment> key) {
		for (var entry : this.getItemStack().getTagEnchantments().entrySet()) {
			if (entry.getIntValue() > 0 && entry.getKey().is(key)) {
				return entry.getIntValue();
			}
		}
		return 0;
	}

	private double getTopSpeed() {
		double enchanted = BASE_TOP_SPEED + PEDALLING_SPEED * IWSEnchantmentRegistry.pedallingLevel(this.getEnchantLevel(IWSEnchantmentRegistry.PEDALLING));
		return RideCaffeineEffects.skateMaxSpeed(this.getFirstPassenger(), enchanted);
	}

	/**
	 * The share of its speed a coasting board keeps per tick: rough ground, as SkateQuality rates
	 * it, slows it sooner, as far as roughTerrainSlowdown lets it.
	 */
	private double groundRetention(BlockState ground) {
		double best = SkateQuality.HIGH.getInertia();
		double inertia = best - (best - SkateQuality.getSkateQuality(ground, SkateQuality.LOW).getInertia()) * BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.get();
		return 1.0D - (1.0D - inertia) * COAST_DRAG_SHARE;
	}

	@Override
	public void tick() {
		this.prevPoseProgress = this.poseProgress;
		this.prevPedal = this.pedal;
		this.prevWallGrindProgress = this.wallGrindProgress;
		this.prevGroundProgress = this.groundProgress;
		this.prevZRot = this.zRot;
		super.tick();
		if (this.isRemoved()) {
			return;
		}
		if (!this.level().isClientSide) {
			this.tickMovement();
			if (this.isRemoved()) {
				return;
			}
		}
		this.poseProgress = Math.min(1.0F, this.poseProgress + PROGRESS_STEP);
		this.pedal = this.getPedalAmount();
		this.wallGrindProgress = approach(this.wallGrindProgress, this.isWallGrinding() ? 1.0F : 0.0F, PROGRESS_STEP);
		this.groundProgress = approach(this.groundProgress, this.onGround() ? 1.0F : 0.0F, PROGRESS_STEP);
		if (this.getSkaterPose() == SkaterPose.KICKFLIP) {
			this.zRot = Math.min(360.0F, this.zRot + KICKFLIP_SPIN);
		} else {
			this.zRot = this.prevZRot = 0.0F;
		}
		Vec3 ahead = Vec3.directionFromRotation(0.0F, this.getYRot()).scale(PART_OFFSET * this.getBoardScale());
		this.front.setPos(this.getX() + ahead.x, this.getY(), this.getZ() + ahead.z);
		this.back.setPos(this.getX() - ahead.x, this.getY(), this.getZ() - ahead.z);
		// Shocking wheels strike now and then while rolling on the ground.
		boolean sparking = this.wheels == SkateboardWheels.SHOCKING && this.onGround() && this.getDeltaMovement().horizontalDistance() > 0.1D;
		for (int wheel = 0; wheel < this.lightningPositions.length; wheel++) {
			this.lightningPositions[wheel] = sparking && this.random.nextFloat() < 0.2F
				? new Vec3(this.random.nextGaussian(), Math.abs(this.random.nextGaussian()) * 0.3D, this.random.nextGaussian()).normalize()
				: null;
		}
	}

	private void tickMovement() {
		LivingEntity rider = this.getFirstPassenger() instanceof LivingEntity living && living.isAlive() ? living : null;
		Player player = rider instanceof Player p ? p : null;
		this.setXRot(approach(this.getXRot(), 0.0F, this.onboarding ? 10.0F : 4.0F));
		this.onboarding &= this.getXRot() != 0.0F;
		if (this.mobSpawned && rider == null && !this.removeLogic && ++this.mobWaitTicks >= MOB_BOARD_WAIT_TICKS) {
			this.removeLogic = true;
		}
		if (this.removeLogic) {
			this.setBoardScale(this.getBoardScale() - 0.1F);
			if (this.getBoardScale() <= 0.0F) {
				this.discard();
				return;
			}
		}
		boolean surfing = this.hasEnchant(IWSEnchantmentRegistry.SURFING);
		// Water breaks the board unless Surfing holds it up or Benthic lets it roll underwater.
		if (this.isInWaterOrBubble() && !surfing && !this.hasEnchant(IWSEnchantmentRegistry.BENTHIC)) {
			this.breakIntoItem();
			return;
		}
		WaterSurfaceSupport.Contact water = surfing ? WaterSurfaceSupport.findStanding(this.level(), this.getBoundingBox(), 0.1D) : null;
		if (water != null) {
			this.setPos(this.getX(), water.surfaceY(), this.getZ());
			this.setOnGround(true);
		}
		boolean grounded = this.onGround();

		boolean push = player != null ? player.zza > 0.0F : rider != null && this.forwards > 0.0F && !this.stopMovement;
		boolean brake = player != null ? player.zza < 0.0F : this.stopMovement;
		this.forwards = player != null && push ? Math.min(MAX_FORWARDS_TICKS, this.forwards + 1.0F) : Math.max(0.0F, this.forwards - 1.0F);
		this.setPedalAmount(approach(this.getPedalAmount(), push && grounded ? 1.0F : 0.0F, push ? 0.2F : 0.1F));
		if (push && grounded && this.tickCount % 10 == 0) {
			this.playSound(IWSSoundRegistry.SKATEBOARD_PEDAL.get(), 0.45F, 1.0F);
		}

		Vec3 motion = this.getDeltaMovement();
		double speed = motion.horizontalDistance();
		double topSpeed = this.getTopSpeed();
		boolean railGrind = rider != null && grounded && speed >= GRIND_MIN_SPEED && this.getBlockStateOn().is(IWSTags.GRINDS);
		boolean wallGrind = rider != null && !grounded && speed >= WALL_GRIND_MIN_SPEED && this.wallGrindTicks < WALL_GRIND_MAX_TICKS && this.isBesideWall();
		this.wallGrindTicks = wallGrind ? this.wallGrindTicks + 1 : grounded ? 0 : this.wallGrindTicks;
		if (railGrind || wallGrind) {
			speed *= GRIND_RETENTION;
		} else if (grounded) {
			double target = topSpeed * (0.4D + 0.6D * this.getInertiaIndicatorProgress());
			if (brake) {
				speed = Math.max(0.0D, speed - BRAKING);
			} else {
				double coasted = speed * (water != null ? 1.0D - (1.0D - SkateQuality.HIGH.getInertia()) * COAST_DRAG_SHARE : this.groundRetention(this.getBlockStateOn()));
				// Pushing holds the speed it builds up; past that it coasts down to it.
				speed = push ? Math.max(Math.min(target, speed + PEDAL_ACCELERATION * Math.max(this.getPedalAmount(), 0.5F)), coasted) : coasted;
			}
		}
		speed = Math.min(speed, topSpeed);
		// On the ground it rolls where it points and turns towards its rider's facing; grinding
		// and in the air it keeps its course.
		Vec3 course;
		if (grounded && !railGrind) {
			if (rider != null) {
				this.setYRot(RollerSkatePhysics.approachYaw(this.getYRot(), rider.getYRot(), TURN_DEGREES));
			}
			course = Vec3.directionFromRotation(0.0F, this.getYRot());
		} else {
			course = speed > 1.0E-7D ? new Vec3(motion.x, 0.0D, motion.z).normalize() : Vec3.ZERO;
		}

		double vy;
		boolean pop = player != null && player.jumping && grounded && this.jumpCooldown <= 0;
		if (pop) {
			// A jump pops an ollie; with a sideways key held it flips the board too.
			vy = OLLIE_SPEED;
			this.trickFlag = true;
			this.jumpCooldown = JUMP_COOLDOWN;
			this.setXRot(-20.0F);
			this.setSkaterPose(player.xxa != 0.0F ? SkaterPose.KICKFLIP : SkaterPose.OLLIE);
			this.setOnGround(false);
		} else if (water != null) {
			vy = 0.0D;
		} else if (wallGrind) {
			vy = Math.max(WALL_GRIND_FALL, RollerSkatePhysics.vertical(motion.y, false, this.isNoGravity(), false));
		} else {
			vy = RollerSkatePhysics.vertical(motion.y, grounded, this.isNoGravity(), false);
		}
		if (this.jumpCooldown > 0 && !pop) {
			this.jumpCooldown--;
		}

		Vec3 movement = new Vec3(course.x * speed, vy, course.z * speed);
		this.setDeltaMovement(movement);
		PogoRideCollision.reboundApproachedPogos(this.level(), this, movement);
		this.move(MoverType.SELF, movement);
		if (this.isRemoved()) {
			return;
		}
		// Its blades cut any living thing it runs into but its rider, with skate damage from the
		// board on the rider's behalf; the target's own hurt cooldown spaces the cuts.
		if (speed > BLADE_MIN_SPEED && SkateboardData.fromStack(this.getItemStack()).isBladed()) {
			DamageSource cut = new DamageSource(this.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(IWSDamageTypes.SKATE_DAMAGE), this, rider);
			for (LivingEntity hit : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox(), living -> !this.hasPassenger(living))) {
				hit.hurt(cut, BLADE_DAMAGE);
			}
		}
		if (this.trickFlag && !pop && this.onGround()) {
			this.trickFlag = false;
			this.landTicks = LAND_CROUCH_TICKS;
		}
		this.entityData.set(GRINDING, railGrind || wallGrind);
		this.entityData.set(WALL_GRINDING, wallGrind);
		if (rider == null) {
			this.setSkaterPose(SkaterPose.NONE);
		} else if (railGrind || wallGrind) {
			this.setSkaterPose(SkaterPose.GRIND);
		} else if (!this.trickFlag) {
			this.setSkaterPose(this.landTicks > 0 || brake ? SkaterPose.CROUCH : push ? SkaterPose.PEDAL : SkaterPose.STAND_SIDEWAYS);
		}
		if (this.landTicks > 0) {
			this.landTicks--;
		}
		// A kickflip in the air slows the world around the board until it is back on the ground.
		if (this.trickFlag && this.getSkaterPose() == SkaterPose.KICKFLIP && this.getOnGroundProgress(0.0F) < 0.9F) {
			SlowMotionManager.start(this, SLOW_MOTION_DIVISOR);
		}
	}

	private boolean isBesideWall() {
		Vec3 side = Vec3.directionFromRotation(0.0F, this.getYRot() + 90.0F).scale(0.2D);
		return !this.level().noCollision(this, this.getBoundingBox().move(side)) || !this.level().noCollision(this, this.getBoundingBox().move(side.reverse()));
	}

	private static float approach(float value, float target, float step) {
		return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
	}

	@Override
	public boolean isMultipartEntity() {
		return true;
	}

	@Override
	public PartEntity<?>[] getParts() {
		return new PartEntity<?>[] {this.front, this.back};
	}

	@Override
	protected boolean canAddPassenger(Entity passenger) {
		return passenger instanceof LivingEntity && !passenger.isSpectator() && !this.isVehicle() && !this.removeLogic;
	}

	@Override
	protected void addPassenger(Entity passenger) {
		super.addPassenger(passenger);
		this.mobWaitTicks = 0;
		this.positionRider(passenger);
	}

	@Override
	protected void removePassenger(Entity passenger) {
		super.removePassenger(passenger);
		this.forwards = 0.0F;
		this.stopMovement = false;
		this.trickFlag = false;
		if (!this.level().isClientSide) {
			this.setPedalAmount(0.0F);
			this.setSkaterPose(SkaterPose.NONE);
			if (passenger instanceof Player player) {
				this.returnInstantlyTo(player);
			}
		}
	}

	@Override
	public boolean shouldRiderSit() {
		return false;
	}

	@Override
	public Vec3 getPassengerRidingPosition(Entity passenger) {
		return this.position().add(0.0D, RIDE_HEIGHT * this.getBoardScale(), 0.0D).add(passenger.getVehicleAttachmentPoint(this));
	}

	@Override
	protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
		if (!this.hasPassenger(passenger)) {
			return;
		}
		moveFunction.accept(passenger, this.getX(), this.getY() + RIDE_HEIGHT * this.getBoardScale(), this.getZ());
		passenger.resetFallDistance();
		if (passenger instanceof LivingEntity living) {
			living.yBodyRotO = this.yRotO;
			living.yBodyRot = this.getYRot();
			living.walkAnimation.setSpeed(0.0F);
		}
	}

	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		if (player.isSpectator() || this.isRemoved() || this.isVehicle() || this.removeLogic) {
			return InteractionResult.PASS;
		}
		// Sneak-use picks the board up as its item; a mob's board gives none.
		if (player.isSecondaryUseActive()) {
			if (this.mobSpawned) {
				return InteractionResult.PASS;
			}
			if (!this.level().isClientSide) {
				this.recoverTo(player);
			}
			return InteractionResult.sidedSuccess(this.level().isClientSide);
		}
		if (!this.level().isClientSide) {
			return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.FAIL;
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (this.level().isClientSide || this.isRemoved() || this.recoveringItem || amount <= 0.0F
				|| this.isInvulnerableTo(source) || PogoRideCollision.isRideDamage(source) || this.isVehicle()) {
			return false;
		}
		if (source.getEntity() instanceof Player player && !this.mobSpawned) {
			this.recoverTo(player);
		} else {
			this.breakIntoItem();
		}
		return true;
	}

	private void breakIntoItem() {
		if (this.recoveringItem || this.isRemoved()) {
			return;
		}
		if (this.getFirstPassenger() instanceof Player player && this.returnInstantlyTo(player)) {
			return;
		}
		this.recoveringItem = true;
		this.ejectPassengers();
		if (!this.mobSpawned && this.level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) {
			this.spawnAtLocation(this.getItemStack().copyWithCount(1));
		}
		this.discard();
	}

	private void recoverTo(Player player) {
		if (this.recoveringItem || this.isRemoved() || this.isVehicle() || this.returnInstantlyTo(player)) {
			return;
		}
		this.recoveringItem = true;
		RideItemActions.recover(this, player, this.getItemStack());
	}

	private boolean returnInstantlyTo(Player player) {
		if (this.level().isClientSide || this.recoveringItem || this.isRemoved() || this.mobSpawned
				|| !this.hasEnchant(IWSEnchantmentRegistry.INSTANT_RETURN)) {
			return false;
		}
		this.recoveringItem = true;
		InstantRideReturn.returnToInventory(player, this.getItemStack());
		this.ejectPassengers();
		this.discard();
		return true;
	}

	@Override
	public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
		return (this.hasEnchant(IWSEnchantmentRegistry.SURFING) || this.hasEnchant(IWSEnchantmentRegistry.BENTHIC)) && type == NeoForgeMod.WATER_TYPE.value();
	}

	@Override
	public boolean isPushedByFluid(FluidType type) {
		return !(this.hasEnchant(IWSEnchantmentRegistry.BENTHIC) && type == NeoForgeMod.WATER_TYPE.value()) && super.isPushedByFluid(type);
	}

	@Override
	public float maxUpStep() {
		return RideStepPolicy.height(super.maxUpStep(), this.hasEnchant(IWSEnchantmentRegistry.CLAMBERING));
	}

	@Override
	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
		this.resetFallDistance();
	}

	@Override
	public boolean isPickable() {
		return !this.isRemoved();
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isRemoved();
	}

	@Override
	protected MovementEmission getMovementEmission() {
		return MovementEmission.EVENTS;
	}

	@Override
	public ItemStack getPickResult() {
		return this.getItemStack().copyWithCount(1);
	}
}
