// Stand-in for Minecraft's Entity (with NeoForge's additions): position, box, motion with block collision, riding, data, damage.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.OPTIONAL_COMPONENT);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    protected static final EntityDataAccessor<Pose> DATA_POSE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.POSE);
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_SWIMMING = 4;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    public double xOld;
    public double yOld;
    public double zOld;
    public int tickCount;
    public int invulnerableTime;
    public int boardingCooldown;
    public float fallDistance;
    public boolean noPhysics;
    public boolean hasImpulse;
    public boolean blocksBuilding;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean verticalCollisionBelow;
    public boolean minorHorizontalCollision;
    public float walkDist;
    private float nextStep = 1.0F;
    private boolean onGround;
    private boolean invulnerable;
    private boolean silent;
    protected boolean firstTick = true;
    protected boolean wasTouchingWater;
    private boolean wasInLava;
    private boolean wasEyeInWater;
    private Entity vehicle;
    private List<Entity> passengers = List.of();
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        builder.define(DATA_SHARED_FLAGS_ID, (byte) 0);
        builder.define(DATA_CUSTOM_NAME, Optional.empty());
        builder.define(DATA_NO_GRAVITY, false);
        builder.define(DATA_POSE, Pose.STANDING);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.setPos(0.0, 0.0, 0.0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        if (DATA_POSE.equals(key)) {
            this.refreshDimensions();
        }
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public RegistryAccess registryAccess() {
        return this.level.registryAccess();
    }

    public DamageSources damageSources() {
        return this.level.damageSources();
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    /** NeoForge: data kept with the entity across saves, for mods. */
    public CompoundTag getPersistentData() {
        return this.persistentData;
    }

    // Position, box and rotation

    public Vec3 position() {
        return this.position;
    }

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public double getY(double heightScale) {
        return this.getY() + this.getBbHeight() * heightScale;
    }

    public BlockPos blockPosition() {
        return this.blockPosition;
    }

    public BlockPos getOnPos() {
        // Always the block under the centre, found by the position alone; Minecraft first uses the
        // supporting block it recorded under the entity's box, so an entity standing on a block's
        // edge counts as on that block.
        return BlockPos.containing(this.getX(), this.getY() - 1.0E-5, this.getZ());
    }

    public BlockState getBlockStateOn() {
        return this.level.getBlockState(this.getOnPos());
    }

    protected BlockPos getBlockPosBelowThatAffectsMyMovement() {
        return BlockPos.containing(this.getX(), this.getBoundingBox().minY - 0.5000001, this.getZ());
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.containing(x, y, z);
        this.bb = this.dimensions.makeBoundingBox(x, y, z);
    }

    public void setPos(Vec3 pos) {
        this.setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.setYRot(yRot);
        this.setXRot(xRot);
        this.setOldPosAndRot();
    }

    public void moveTo(Vec3 pos) {
        this.moveTo(pos.x, pos.y, pos.z, this.yRot, this.xRot);
    }

    public void teleportTo(double x, double y, double z) {
        // Passengers are left where they were here; Minecraft's teleport on the server also
        // repositions each passenger riding this entity.
        this.moveTo(x, y, z, this.yRot, this.xRot);
    }

    public void dismountTo(double x, double y, double z) {
        this.teleportTo(x, y, z);
    }

    public void setOldPosAndRot() {
        this.xo = this.xOld = this.getX();
        this.yo = this.yOld = this.getY();
        this.zo = this.zOld = this.getZ();
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
    }

    public AABB getBoundingBox() {
        return this.bb;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return this.type.getDimensions();
    }

    public float getBbWidth() {
        return this.dimensions.width();
    }

    /** Drawn within 64 times its width. */
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Scales by the box width here; Minecraft scales by the average edge length of the
        // bounding box, treats a NaN size as 1, and also multiplies by the view distance scale.
        double range = this.getBbWidth() * 64.0;
        return distance < range * range;
    }

    public float getBbHeight() {
        return this.dimensions.height();
    }

    public float getEyeHeight() {
        return this.dimensions.eyeHeight();
    }

    public double getEyeY() {
        return this.getY() + this.getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(this.getX(), this.getEyeY(), this.getZ());
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(this.xRot, this.yRot);
    }

    public void refreshDimensions() {
        EntityDimensions previous = this.dimensions;
        this.dimensions = this.getDimensions(this.getPose());
        this.setPos(this.getX(), this.getY(), this.getZ());
        boolean grew = this.dimensions.width() > previous.width() || this.dimensions.height() > previous.height();
        if (!this.level.isClientSide && !this.firstTick && !this.noPhysics && grew && !(this instanceof Player)) {
            this.fudgePositionAfterSizeChange(previous);
        }
    }

    /** Moves a grown entity out of blocks it now overlaps; the stand-in leaves it in place. */
    public boolean fudgePositionAfterSizeChange(EntityDimensions previous) {
        return false;
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(this.getYRot());
    }

    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        this.setPos(x, y, z);
        this.setYRot(yRot);
        this.setXRot(xRot);
    }

    public void lerpMotion(double x, double y, double z) {
        this.setDeltaMovement(x, y, z);
    }

    public double distanceTo(Entity other) {
        return Math.sqrt(this.distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return this.distanceToSqr(other.position());
    }

    public double distanceToSqr(Vec3 pos) {
        return this.position.distanceToSqr(pos);
    }

    public double distanceToSqr(double x, double y, double z) {
        return this.distanceToSqr(new Vec3(x, y, z));
    }

    // Motion

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        this.setDeltaMovement(this.deltaMovement.add(x, y, z));
        this.hasImpulse = true;
    }

    /** Two overlapping entities push each other apart. */
    public void push(Entity other) {
        if (this.isPassengerOfSameVehicle(other) || other.noPhysics || this.noPhysics) {
            return;
        }
        double dx = other.getX() - this.getX();
        double dz = other.getZ() - this.getZ();
        double distance = Math.max(Math.abs(dx), Math.abs(dz));
        if (distance >= 0.01) {
            distance = Math.sqrt(distance);
            double scale = Math.min(1.0, 1.0 / distance) * 0.05 / distance;
            dx *= scale;
            dz *= scale;
            if (!this.isVehicle() && this.isPushable()) {
                this.push(-dx, 0.0, -dz);
            }
            if (!other.isVehicle() && other.isPushable()) {
                other.push(dx, 0.0, dz);
            }
        }
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isPushedByFluid() {
        return true;
    }

    /** NeoForge: whether currents of the fluid type push this entity. */
    public boolean isPushedByFluid(FluidType type) {
        return this.isPushedByFluid();
    }

    public boolean onGround() {
        return this.onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return this.entityData.get(DATA_NO_GRAVITY);
    }

    public void setNoGravity(boolean noGravity) {
        this.entityData.set(DATA_NO_GRAVITY, noGravity);
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return this.isNoGravity() ? 0.0 : this.getDefaultGravity();
    }

    protected void applyGravity() {
        double gravity = this.getGravity();
        if (gravity != 0.0) {
            this.setDeltaMovement(this.deltaMovement.add(0.0, -gravity, 0.0));
        }
    }

    public float maxUpStep() {
        return 0.0F;
    }

    /**
     * Moves by the given amount, stopped by the collision shapes of blocks and collidable
     * entities: the vertical axis first, then the larger horizontal one; on the ground, a blocked
     * horizontal move steps up by at most maxUpStep.
     */
    public void move(MoverType type, Vec3 movement) {
        if (this.noPhysics) {
            this.setPos(this.getX() + movement.x, this.getY() + movement.y, this.getZ() + movement.z);
            return;
        }
        Vec3 allowed = this.collide(movement);
        if (allowed.lengthSqr() > 1.0E-7) {
            this.setPos(this.getX() + allowed.x, this.getY() + allowed.y, this.getZ() + allowed.z);
        }
        boolean xBlocked = Math.abs(movement.x - allowed.x) > 1.0E-5;
        boolean zBlocked = Math.abs(movement.z - allowed.z) > 1.0E-5;
        this.horizontalCollision = xBlocked || zBlocked;
        this.verticalCollision = movement.y != allowed.y;
        this.verticalCollisionBelow = this.verticalCollision && movement.y < 0.0;
        this.minorHorizontalCollision = false;
        this.onGround = this.verticalCollisionBelow;
        BlockPos on = this.getOnPos();
        BlockState state = this.level.getBlockState(on);
        this.checkFallDamage(allowed.y, this.onGround, state, on);
        if (this.isRemoved()) {
            return;
        }
        Vec3 motion = this.getDeltaMovement();
        // Any vertical collision zeroes the vertical motion here. Minecraft hands that to the
        // block below, whose default also zeroes it, but slime blocks and beds make the entity
        // bounce instead. Minecraft then scales the horizontal motion by the block speed factor,
        // which is why soul sand and honey slow an entity there but not in this stub.
        this.setDeltaMovement(xBlocked ? 0.0 : motion.x, this.verticalCollision ? 0.0 : motion.y, zBlocked ? 0.0 : motion.z);
        if (this.onGround && !this.isPassenger() && this.getMovementEmission().emitsSounds()) {
            this.walkDist += (float) allowed.horizontalDistance() * 0.6F;
            if (this.walkDist > this.nextStep && !state.isAir()) {
                this.nextStep = this.walkDist + 1.0F;
                this.playStepSound(on, state);
            }
        }
    }

    private Vec3 collide(Vec3 movement) {
        AABB box = this.getBoundingBox();
        List<AABB> obstacles = this.obstacles(box.expandTowards(movement).inflate(1.0E-7));
        Vec3 allowed = collideBoxes(movement, box, obstacles);
        boolean blockedBelow = movement.y != allowed.y && movement.y < 0.0;
        float step = this.maxUpStep();
        if (step > 0.0F && (this.onGround || blockedBelow) && (movement.x != allowed.x || movement.z != allowed.z)) {
            List<AABB> wider = this.obstacles(box.expandTowards(movement.x, step, movement.z).inflate(1.0E-7));
            Vec3 up = collideBoxes(new Vec3(0.0, step, 0.0), box, wider);
            Vec3 across = collideBoxes(new Vec3(movement.x, 0.0, movement.z), box.move(up), wider).add(up);
            if (across.horizontalDistanceSqr() > allowed.horizontalDistanceSqr()) {
                return across.add(collideBoxes(new Vec3(0.0, movement.y - across.y, 0.0), box.move(across), wider));
            }
        }
        return allowed;
    }

    /**
     * Leaves out the world border, which Minecraft adds as an obstacle when the entity's box is
     * close to it.
     */
    private List<AABB> obstacles(AABB region) {
        List<AABB> boxes = new ArrayList<>();
        for (VoxelShape shape : this.level.getBlockCollisions(this, region)) {
            boxes.addAll(shape.toAabbs());
        }
        for (VoxelShape shape : this.level.getEntityCollisions(this, region)) {
            boxes.addAll(shape.toAabbs());
        }
        return boxes;
    }

    private static Vec3 collideBoxes(Vec3 movement, AABB box, List<AABB> obstacles) {
        double y = clip(Direction.Axis.Y, movement.y, box, obstacles);
        box = box.move(0.0, y, 0.0);
        boolean zFirst = Math.abs(movement.x) < Math.abs(movement.z);
        double first = clip(zFirst ? Direction.Axis.Z : Direction.Axis.X, zFirst ? movement.z : movement.x, box, obstacles);
        box = zFirst ? box.move(0.0, 0.0, first) : box.move(first, 0.0, 0.0);
        double second = clip(zFirst ? Direction.Axis.X : Direction.Axis.Z, zFirst ? movement.x : movement.z, box, obstacles);
        return zFirst ? new Vec3(second, y, first) : new Vec3(first, y, second);
    }

    /** How far the box can go along one axis before touching an obstacle it overlaps on the others. */
    private static double clip(Direction.Axis axis, double distance, AABB box, List<AABB> obstacles) {
        if (Math.abs(distance) < 1.0E-7) {
            return 0.0;
        }
        for (AABB other : obstacles) {
            boolean overlaps = true;
            for (Direction.Axis side : Direction.Axis.values()) {
                if (side != axis && (other.max(side) <= box.min(side) + 1.0E-7 || other.min(side) >= box.max(side) - 1.0E-7)) {
                    overlaps = false;
                }
            }
            if (!overlaps) {
                continue;
            }
            if (distance > 0.0 && other.min(axis) >= box.max(axis) - 1.0E-7) {
                distance = Math.min(distance, other.min(axis) - box.max(axis));
            } else if (distance < 0.0 && other.max(axis) <= box.min(axis) + 1.0E-7) {
                distance = Math.max(distance, other.max(axis) - box.min(axis));
            }
        }
        return distance;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean canCollideWith(Entity other) {
        return other.canBeCollidedWith() && !this.isPassengerOfSameVehicle(other);
    }

    public boolean isPickable() {
        return false;
    }

    protected MovementEmission getMovementEmission() {
        return MovementEmission.ALL;
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
        // Fixed volume 0.15 and pitch 1 here; Minecraft multiplies 0.15 by the sound type's volume
        // and uses the sound type's pitch.
        this.playSound(state.getSoundType().getStepSound(), 0.15F, 1.0F);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!this.isSilent()) {
            this.level.playSound(null, this.getX(), this.getY(), this.getZ(), sound, this.getSoundSource(), volume, pitch);
        }
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public boolean isSilent() {
        return this.silent;
    }

    // Falling and fluids

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (this.fallDistance > 0.0F) {
                // Calls causeFallDamage directly. Minecraft goes through the landed-on block's
                // fallOn, whose default makes this same call, but which some blocks change, such
                // as hay bales, which reduce the damage.
                this.causeFallDamage(this.fallDistance, 1.0F, this.damageSources().fall());
            }
            this.resetFallDistance();
        } else if (y < 0.0) {
            this.fallDistance -= (float) y;
        }
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        // Does nothing here; Minecraft's base version passes the fall on to each passenger, unless
        // the entity type is tagged as immune to fall damage.
        return false;
    }

    public void resetFallDistance() {
        this.fallDistance = 0.0F;
    }

    public boolean isInWater() {
        return this.wasTouchingWater;
    }

    public boolean isInWaterOrBubble() {
        // Minecraft also counts a bubble column here; this stub counts only water.
        return this.isInWater();
    }

    public boolean isUnderWater() {
        // Only the eye check here; Minecraft also requires the entity to be touching water.
        return this.wasEyeInWater;
    }

    public boolean isInLava() {
        return this.wasInLava;
    }

    /** NeoForge: whether riding this under the fluid type keeps the rider mounted. */
    public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
        return false;
    }

    private void updateFluidState() {
        // Only records contact here. Minecraft's fluid update also pushes the entity along the
        // fluid's flow, puts out its fire and splashes when it first enters water.
        AABB box = this.getBoundingBox().deflate(0.001);
        this.wasTouchingWater = false;
        this.wasInLava = false;
        for (int x = Mth.floor(box.minX); x < Mth.ceil(box.maxX); x++) {
            for (int y = Mth.floor(box.minY); y < Mth.ceil(box.maxY); y++) {
                for (int z = Mth.floor(box.minZ); z < Mth.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    FluidState fluid = this.level.getFluidState(pos);
                    if (!fluid.isEmpty() && y + fluid.getHeight(this.level, pos) >= box.minY) {
                        this.wasTouchingWater |= fluid.is(FluidTags.WATER);
                        this.wasInLava |= fluid.is(FluidTags.LAVA);
                    }
                }
            }
        }
        if (this.wasTouchingWater) {
            this.resetFallDistance();
        }
        // Tests the eye height itself; Minecraft tests a point about 0.11 blocks below the eyes.
        BlockPos eye = BlockPos.containing(this.getX(), this.getEyeY(), this.getZ());
        FluidState eyeFluid = this.level.getFluidState(eye);
        this.wasEyeInWater = eyeFluid.is(FluidTags.WATER) && this.getEyeY() < eye.getY() + eyeFluid.getHeight(this.level, eye);
    }

    // Ticking

    public void tick() {
        this.baseTick();
    }

    public void baseTick() {
        if (this.isPassenger() && this.getVehicle().isRemoved()) {
            this.stopRiding();
        }
        if (this.boardingCooldown > 0) {
            this.boardingCooldown--;
        }
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        this.updateFluidState();
        if (this.isInLava()) {
            // Lava only halves the fall distance here; Minecraft's lava tick also sets the entity
            // on fire and hurts it.
            this.fallDistance *= 0.5F;
        }
        if (this.getY() < this.level.getMinBuildHeight() - 64) {
            this.discard();
        }
        this.firstTick = false;
    }

    /** A passenger's tick: the vehicle carries it. */
    public void rideTick() {
        this.setDeltaMovement(Vec3.ZERO);
        this.tick();
        if (this.isPassenger()) {
            this.getVehicle().positionRider(this);
        }
    }

    // Flags and pose

    protected boolean getSharedFlag(int flag) {
        return (this.entityData.get(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0;
    }

    protected void setSharedFlag(int flag, boolean set) {
        byte flags = this.entityData.get(DATA_SHARED_FLAGS_ID);
        this.entityData.set(DATA_SHARED_FLAGS_ID, (byte) (set ? flags | 1 << flag : flags & ~(1 << flag)));
    }

    public boolean isShiftKeyDown() {
        return this.getSharedFlag(FLAG_SHIFT_KEY_DOWN);
    }

    public void setShiftKeyDown(boolean down) {
        this.setSharedFlag(FLAG_SHIFT_KEY_DOWN, down);
    }

    public boolean isSwimming() {
        return this.getSharedFlag(FLAG_SWIMMING);
    }

    public void setSwimming(boolean swimming) {
        this.setSharedFlag(FLAG_SWIMMING, swimming);
    }

    public Pose getPose() {
        return this.entityData.get(DATA_POSE);
    }

    public void setPose(Pose pose) {
        this.entityData.set(DATA_POSE, pose);
    }

    public boolean hasPose(Pose pose) {
        return this.getPose() == pose;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInWall() {
        if (this.noPhysics) {
            return false;
        }
        float half = this.getBbWidth() * 0.4F;
        AABB eyes = new AABB(this.getX() - half, this.getEyeY() - 5.0E-7, this.getZ() - half, this.getX() + half, this.getEyeY() + 5.0E-7, this.getZ() + half);
        // Any block collision shape counts here. Minecraft counts only blocks whose state is
        // suffocating, so, for example, glass does not trap the eyes there.
        for (VoxelShape shape : this.level.getBlockCollisions(this, eyes)) {
            for (AABB box : shape.toAabbs()) {
                if (box.intersects(eyes)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Names

    public Component getName() {
        return this.getCustomName() != null ? this.getCustomName() : this.type.getDescription();
    }

    public Component getCustomName() {
        return this.entityData.get(DATA_CUSTOM_NAME).orElse(null);
    }

    public void setCustomName(Component name) {
        this.entityData.set(DATA_CUSTOM_NAME, Optional.ofNullable(name));
    }

    public boolean hasCustomName() {
        return this.entityData.get(DATA_CUSTOM_NAME).isPresent();
    }

    // Riding

    public boolean startRiding(Entity vehicle) {
        return this.startRiding(vehicle, false);
    }

    /** Without force, canRide and the vehicle's canAddPassenger must both agree. */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || !vehicle.couldAcceptPassenger()) {
            return false;
        }
        for (Entity above = vehicle; above != null; above = above.vehicle) {
            if (above == this) {
                return false;
            }
        }
        // NeoForge posts a cancelable mount event at this point and refuses the ride if it is
        // cancelled; this stub posts none.
        if (!force && (!this.canRide(vehicle) || !vehicle.canAddPassenger(this))) {
            return false;
        }
        if (this.isPassenger()) {
            this.stopRiding();
        }
        this.setPose(Pose.STANDING);
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }

    protected boolean canRide(Entity vehicle) {
        return !this.isShiftKeyDown() && this.boardingCooldown <= 0;
    }

    protected boolean couldAcceptPassenger() {
        return true;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return this.passengers.isEmpty();
    }

    protected void addPassenger(Entity passenger) {
        if (passenger.getVehicle() != this) {
            throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        }
        List<Entity> list = new ArrayList<>(this.passengers);
        if (!this.level.isClientSide && passenger instanceof Player && !(this.getFirstPassenger() instanceof Player)) {
            list.add(0, passenger);
        } else {
            list.add(passenger);
        }
        this.passengers = List.copyOf(list);
    }

    protected void removePassenger(Entity passenger) {
        if (passenger.getVehicle() == this) {
            throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        }
        List<Entity> list = new ArrayList<>(this.passengers);
        list.remove(passenger);
        this.passengers = List.copyOf(list);
        passenger.boardingCooldown = 60;
    }

    public void stopRiding() {
        this.removeVehicle();
    }

    public void removeVehicle() {
        if (this.vehicle != null) {
            Entity previous = this.vehicle;
            this.vehicle = null;
            previous.removePassenger(this);
        }
    }

    public void ejectPassengers() {
        for (int i = this.passengers.size() - 1; i >= 0; i--) {
            this.passengers.get(i).stopRiding();
        }
    }

    public void unRide() {
        this.ejectPassengers();
        this.stopRiding();
    }

    public Entity getVehicle() {
        return this.vehicle;
    }

    public Entity getRootVehicle() {
        Entity root = this;
        while (root.isPassenger()) {
            root = root.getVehicle();
        }
        return root;
    }

    public boolean isPassenger() {
        return this.vehicle != null;
    }

    public boolean isVehicle() {
        return !this.passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return this.passengers;
    }

    public Entity getFirstPassenger() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    public boolean hasPassenger(Entity entity) {
        return this.passengers.contains(entity);
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return this.getRootVehicle() == other.getRootVehicle();
    }

    public LivingEntity getControllingPassenger() {
        return null;
    }

    public boolean shouldRiderSit() {
        return true;
    }

    public final void positionRider(Entity passenger) {
        this.positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        if (this.hasPassenger(passenger)) {
            Vec3 seat = this.getPassengerRidingPosition(passenger).subtract(passenger.getVehicleAttachmentPoint(this));
            moveFunction.accept(passenger, seat.x, seat.y, seat.z);
        }
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        // Always the top centre of the box here; Minecraft takes the passenger attachment point
        // from the entity's dimensions and rotates it by the vehicle's yaw.
        return this.position().add(0.0, this.getBbHeight(), 0.0);
    }

    public Vec3 getVehicleAttachmentPoint(Entity vehicle) {
        return Vec3.ZERO;
    }

    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        return new Vec3(this.getX(), this.getBoundingBox().maxY, this.getZ());
    }

    /** NeoForge: entities made of several boxes list their parts here. */
    public boolean isMultipartEntity() {
        return false;
    }

    public PartEntity<?>[] getParts() {
        return null;
    }

    public Entity changeDimension(DimensionTransition transition) {
        if (!(this.level instanceof ServerLevel from) || this.isRemoved()) {
            return null;
        }
        if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, transition.newLevel().dimension())).isCanceled()) {
            return null;
        }
        ServerLevel to = transition.newLevel();
        List<Entity> riders = this.getPassengers();
        this.unRide();
        Entity moved = this;
        if (to != from) {
            moved = this.getType().create(to);
            if (moved == null) {
                return null;
            }
            CompoundTag data = this.saveWithoutId(new CompoundTag());
            moved.load(data);
            this.remove(RemovalReason.CHANGED_DIMENSION);
        }
        moved.moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), moved.getXRot());
        moved.setDeltaMovement(transition.speed());
        if (to != from) {
            to.addFreshEntity(moved);
        }
        for (Entity rider : riders) {
            Entity movedRider = rider.changeDimension(transition);
            if (movedRider != null) {
                movedRider.startRiding(moved, true);
            }
        }
        return moved;
    }

    // Interaction and damage

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean isAttackable() {
        return true;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Omits the rest of Minecraft's check. There, damage tagged to bypass invulnerability
        // still gets through, fire-immune entities ignore fire damage, and entity types immune to
        // falls ignore fall damage.
        return this.isRemoved() || this.invulnerable && !source.isCreativePlayer();
    }

    public ItemStack getWeaponItem() {
        return null;
    }

    public ItemStack getPickResult() {
        return null;
    }

    /** Shows clients this entity taking (part of) a picked-up item; the stand-in has none to show. */
    public void take(Entity entity, int amount) {
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        return this.spawnAtLocation(stack, 0.0F);
    }

    public ItemEntity spawnAtLocation(ItemStack stack, float offsetY) {
        if (stack.isEmpty() || this.level.isClientSide) {
            return null;
        }
        // No pickup delay is set here. Minecraft gives the new item its default pickup delay
        // before adding it, and NeoForge may capture it into a drop list instead of adding it to
        // the level.
        ItemEntity item = new ItemEntity(this.level, this.getX(), this.getY() + offsetY, this.getZ(), stack);
        this.level.addFreshEntity(item);
        return item;
    }

    // Life

    public boolean isAlive() {
        return !this.isRemoved();
    }

    public boolean isRemoved() {
        return this.removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.setRemoved(reason);
    }

    public void discard() {
        this.remove(RemovalReason.DISCARDED);
    }

    public void unsetRemoved() {
        this.removalReason = null;
    }

    public final void setRemoved(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        if (reason.shouldDestroy()) {
            this.stopRiding();
        }
        this.getPassengers().forEach(Entity::stopRiding);
    }

    // Saving

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", doubles(this.getX(), this.getY(), this.getZ()));
        tag.put("Motion", doubles(this.deltaMovement.x, this.deltaMovement.y, this.deltaMovement.z));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(this.yRot));
        rotation.add(FloatTag.valueOf(this.xRot));
        tag.put("Rotation", rotation);
        tag.putFloat("FallDistance", this.fallDistance);
        tag.putBoolean("OnGround", this.onGround);
        tag.putBoolean("Invulnerable", this.invulnerable);
        tag.putUUID("UUID", this.uuid);
        tag.putBoolean("NoGravity", this.isNoGravity());
        if (!this.persistentData.isEmpty()) {
            tag.put("NeoForgeData", this.persistentData.copy());
        }
        // Writes far fewer fields than Minecraft; custom name, silence, fire, air, tags and
        // passengers are not saved. So they are lost across a save and load, and across the copy
        // made in changeDimension.
        this.addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6);
        ListTag motion = tag.getList("Motion", 6);
        ListTag rotation = tag.getList("Rotation", 5);
        // Takes motion and position as saved. Minecraft zeroes any motion component larger than 10
        // in size, clamps the position to the world's limits and throws on a position or rotation
        // that is not finite.
        this.setDeltaMovement(number(motion, 0), number(motion, 1), number(motion, 2));
        this.setYRot((float) number(rotation, 0));
        this.setXRot((float) number(rotation, 1));
        this.setPos(number(pos, 0), number(pos, 1), number(pos, 2));
        this.setOldPosAndRot();
        this.fallDistance = tag.getFloat("FallDistance");
        this.onGround = tag.getBoolean("OnGround");
        this.invulnerable = tag.getBoolean("Invulnerable");
        if (tag.hasUUID("UUID")) {
            this.uuid = tag.getUUID("UUID");
        }
        this.setNoGravity(tag.getBoolean("NoGravity"));
        this.persistentData = tag.getCompound("NeoForgeData").copy();
        this.readAdditionalSaveData(tag);
    }

    private static double number(ListTag list, int index) {
        return index < list.size() && list.get(index) instanceof NumericTag tag ? tag.getAsNumber().doubleValue() : 0.0;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.valueOf(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.id + "] at " + this.position;
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    public enum MovementEmission {
        NONE(false),
        SOUNDS(true),
        EVENTS(false),
        ALL(true);

        private final boolean sounds;

        MovementEmission(boolean sounds) {
            this.sounds = sounds;
        }

        public boolean emitsSounds() {
            return this.sounds;
        }
    }

    public enum RemovalReason {
        KILLED(true),
        DISCARDED(true),
        UNLOADED_TO_CHUNK(false),
        UNLOADED_WITH_PLAYER(false),
        CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return this.destroy;
        }
    }
}
