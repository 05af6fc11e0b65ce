/*
 * Runs a player-ridden roller skate entity whose synced item stack supplies colors, wheels and
 * enchantments. On the server, tick calls tickMovement, which turns the rider's forward input into
 * capped velocity, runs the jump stage machine and animation sequencing, and writes every visual
 * result into synced entity data. On the client, tick copies that data into previous/render field
 * pairs so getters can interpolate by partial tick. When a rider enters water without Surfing
 * support or Benthic, the skates detach and follow the player as a swim attachment, then remount
 * after a grace period out of water. The recoveringItem and transferringDimension flags stop
 * removal paths from returning the item twice.
 */
package brarano.server.entity.rollerskates;

import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.entity.InstantRideReturn;
import brarano.server.entity.RideEntitySupport;
import brarano.server.entity.RideItemActions;
import brarano.server.entity.RideStepPolicy;
import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.SkateboardPartEntity;
import brarano.server.entity.WaterSurfaceMath;
import brarano.server.entity.WaterSurfaceSupport;
import brarano.server.entity.pogo.PogoRideCollision;
import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.RollerSkatesItem;
import brarano.server.item.SkateboardWheels;
import brarano.server.misc.IWSSoundRegistry;
import brarano.server.misc.SkateQuality;
import brarano.server.potion.RideCaffeineEffects;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Roller skate ride entity. Server-side movement runs in
 * {@link #tickMovement()}; pogo rebounds are applied before {@code move}.
 */
public final class RollerSkatesEntity extends Entity implements PlayerRideableJumping {
    /**
     * The ride's item stack, held as a single item; an empty value makes getItemStack fall back to
     * the default colored stack.
     */
    private static final EntityDataAccessor<ItemStack> STACK = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.ITEM_STACK
    );
    /**
     * Wheel angle in degrees, advanced on the server only by the distance actually travelled each
     * tick.
     */
    private static final EntityDataAccessor<Float> WHEEL_ROTATION = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.FLOAT
    );
    /**
     * Stride cycle position kept in [0, 1); it wraps back to zero at the end of each stride.
     */
    private static final EntityDataAccessor<Float> STRIDE_PHASE = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.FLOAT
    );
    /**
     * Current speed as a 0..1 fraction of the maximum; it is zero whenever there is no rider.
     */
    private static final EntityDataAccessor<Float> SPEED_RATIO = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.FLOAT
    );
    /**
     * Style the animation is heading to; STYLE_FROM holds the style it is leaving, and the two are
     * equal once a blend has finished.
     */
    private static final EntityDataAccessor<Integer> STYLE = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    private static final EntityDataAccessor<Integer> STYLE_FROM = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    /**
     * Ticks since the last style change, counted up to STYLE_TRANSITION_TICKS by
     * advanceStyleTransition.
     */
    private static final EntityDataAccessor<Integer> STYLE_TRANSITION_TICK = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    /**
     * Packs a revision counter and the target style via RollerSkateStyleTransition.stamp, so the
     * client can tell a new target apart from an old one even when the same style returns.
     */
    private static final EntityDataAccessor<Integer> STYLE_TARGET_STAMP = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    /**
     * Position in the animation sequence; it resets to zero whenever the rider stops moving or
     * dismounts.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_SEQUENCE_TICK = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    /**
     * Slowdown pose weight, moved toward its target by SLOWDOWN_BLEND_STEP each server tick in
     * updateSlowdownBlend.
     */
    private static final EntityDataAccessor<Float> SLOWDOWN_BLEND = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.FLOAT
    );
    private static final EntityDataAccessor<Boolean> BRAKING = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.BOOLEAN
    );
    /**
     * COASTING, PROPELLING and DRIFT_LEAN are the three drift targets, written together only
     * through setDriftTargets.
     */
    private static final EntityDataAccessor<Boolean> COASTING = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.BOOLEAN
    );
    private static final EntityDataAccessor<Boolean> PROPELLING = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.BOOLEAN
    );
    private static final EntityDataAccessor<Float> DRIFT_LEAN = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.FLOAT
    );
    /**
     * Current jump stage id, plus the tick count within that stage and the 0..1 jump power chosen
     * at liftoff.
     */
    private static final EntityDataAccessor<Integer> JUMP_STAGE = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    private static final EntityDataAccessor<Integer> JUMP_STAGE_TICK = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    private static final EntityDataAccessor<Float> JUMP_POWER = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.FLOAT
    );
    /**
     * True while the skates follow a swimming player instead of carrying a rider.
     */
    private static final EntityDataAccessor<Boolean> SWIM_ATTACHED = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.BOOLEAN
    );
    /**
     * Network id of the swim owner, or -1; it is used on the client, which has no owner UUID.
     */
    private static final EntityDataAccessor<Integer> SWIM_OWNER_ID = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );
    /**
     * Zero while the owner is in water; counts from 1 up to SWIM_EXIT_GRACE_TICKS after the owner
     * leaves it.
     */
    private static final EntityDataAccessor<Integer> SWIM_EXIT_GRACE_TICK = SynchedEntityData.defineId(
            RollerSkatesEntity.class,
            EntityDataSerializers.INT
    );

    private static final float IDLE_HEIGHT = 0.25F;
    private static final float WIDTH = 0.65F;
    /**
     * Height of the skate sole (0.28125 blocks); riders sit this far above the entity's y.
     */
    private static final double FOOT_HEIGHT = 9.0 / 32.0;
    public static final double SWIM_EXIT_VISUAL_RISE = FOOT_HEIGHT;
    public static final int SWIM_EXIT_GRACE_TICKS = 40;
    /**
     * Horizontal speed at or below which the skates count as stopped for animation and stride.
     */
    private static final double GLIDE_MIN_SPEED = 0.02;
    private static final float SLOWDOWN_BLEND_STEP = 0.2F;

    /**
     * Tracks the player wearing the skates as equipment; validate, canMount, equip and
     * returnToEntity gate mounting and removal.
     */
    private final RollerSkatesEquipment equipment;
    /**
     * Each older/previous/render triple holds the last three client-tick samples of a synced
     * value, giving the Catmull-Rom getters four points once a forecast is added.
     */
    private float olderWheelRotation;
    private float previousWheelRotation;
    private float renderWheelRotation;
    private float olderStridePhase;
    private float previousStridePhase;
    private float renderStridePhase;
    private float olderSpeedRatio;
    private float previousSpeedRatio;
    private float renderSpeedRatio;
    private float previousSlowdownBlend;
    private float renderSlowdownBlend;
    private float previousBrakingBlend;
    private float renderBrakingBlend;
    /**
     * Drift state smoothed on the client from the synced drift targets; the previous value is the
     * starting point for partial-tick sampling.
     */
    private RollerSkateDriftState.State previousDriftState = RollerSkateDriftState.IDLE;
    private RollerSkateDriftState.State renderDriftState = RollerSkateDriftState.IDLE;
    private RollerSkateDriftState.Targets renderDriftTargets = RollerSkateDriftState.INACTIVE;
    private int previousAnimationSequenceTick;
    private int renderAnimationSequenceTick;
    /**
     * Style weights advanced by the server each tick; stride advance and the startup speed ratio
     * read them.
     */
    private RollerSkateStyleTransition.State serverStyleState = RollerSkateStyleTransition.settled(
            RollerSkateAnimationSequence.STARTING_ANIMATION
    );
    /**
     * Client-side style state, stepped once per tick from the synced stamp's target in
     * updateRenderStyleState.
     */
    private RollerSkateStyleTransition.State previousRenderStyleState = RollerSkateStyleTransition.settled(
            RollerSkateAnimationSequence.STARTING_ANIMATION
    );
    private RollerSkateStyleTransition.State renderStyleState = RollerSkateStyleTransition.settled(
            RollerSkateAnimationSequence.STARTING_ANIMATION
    );
    private RollerSkateStyle renderStyleTarget = RollerSkateAnimationSequence.STARTING_ANIMATION;
    /**
     * Incremented on every style change so each new target gets a distinct stamp; reset to zero on
     * load.
     */
    private int styleTargetRevision;
    private int renderStyleTargetStamp;
    /**
     * False until the client has read a stamp; reset on load so the next tick snaps to the saved
     * style without blending.
     */
    private boolean renderStyleInitialized;
    private int previousJumpStageId;
    private int renderJumpStageId;
    private float previousJumpStageTick;
    private float renderJumpStageTick;
    /**
     * Set before the ride is removed for item recovery, so removePassenger, recoverTo,
     * returnInstantlyTo and hurt do not recover a second time.
     */
    private boolean recoveringItem;
    /**
     * True only for the duration of changeDimension, so the rider leaving during the transfer does
     * not trigger item return.
     */
    private boolean transferringDimension;
    /**
     * Client interpolation toward the last server position and yaw; lerpTo sets these and
     * tickInterpolation consumes a step per tick.
     */
    private int interpolationSteps;
    private double targetX;
    private double targetY;
    private double targetZ;
    private float targetYaw;
    /**
     * Set by requestJump and consumed, then cleared, by the next tickMovement, whether or not the
     * jump actually starts.
     */
    private boolean jumpRequested;
    private float pendingJumpPower;
    /**
     * Ticks left before another jump may start; set to 6 on liftoff and cleared on dismount.
     */
    private int jumpCooldown;
    /**
     * Ticks of moving on the starting style left before nextStyle may switch away from it.
     */
    private int styleSwitchCountdown;
    /**
     * Speed seen in the previous animation update; -1 marks that no speed has been recorded since
     * the last reset.
     */
    private double lastAnimationSpeed = -1.0;

    /**
     * UUID of the swim owner, kept server side and saved, so the owner can be found again after a
     * reload.
     */
    private UUID swimOwnerUuid;
    /**
     * True only during the remount call in tryFinishSwimAttachment, letting canAddPassenger accept
     * the owner despite the swim attachment.
     */
    private boolean swimRemounting;
    /**
     * Set by push and cleared each movement tick, so a riderless push keeps its horizontal
     * velocity for one tick.
     */
    private boolean externallyPushed;
    /**
     * True only while beginSwimAttachment dismounts the rider; removePassenger then returns the
     * item only if Instant Return is present.
     */
    private boolean swimDetaching;

    public RollerSkatesEntity(EntityType<? extends RollerSkatesEntity> type, Level level) {
        super(type, level);
        // The equipment helper must exist before setItemStack and anything that reads the owner.
        this.equipment = new RollerSkatesEquipment(this);
        this.blocksBuilding = true;
        this.setItemStack(new ItemStack(IWSItemRegistry.ROLLER_SKATES.get()));
        // randomStyleInterval yields 100 to 160 ticks, which firstStyleInterval turns into the
        // first countdown.
        this.styleSwitchCountdown = RollerSkateAnimationSequence.firstStyleInterval(randomStyleInterval());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // An empty stack is the placeholder; getItemStack substitutes the default colored skates
        // for it.
        builder.define(STACK, ItemStack.EMPTY);
        builder.define(WHEEL_ROTATION, 0F);
        builder.define(STRIDE_PHASE, 0F);
        builder.define(SPEED_RATIO, 0F);
        builder.define(STYLE, RollerSkateAnimationSequence.STARTING_ANIMATION.id());
        builder.define(STYLE_FROM, RollerSkateAnimationSequence.STARTING_ANIMATION.id());
        builder.define(STYLE_TRANSITION_TICK, RollerSkateAnimationSequence.STYLE_TRANSITION_TICKS);
        builder.define(STYLE_TARGET_STAMP, RollerSkateStyleTransition.stamp(
                0,
                RollerSkateAnimationSequence.STARTING_ANIMATION
        ));
        builder.define(ANIMATION_SEQUENCE_TICK, 0);
        builder.define(SLOWDOWN_BLEND, 0F);
        builder.define(BRAKING, false);
        builder.define(COASTING, false);
        builder.define(PROPELLING, false);
        builder.define(DRIFT_LEAN, 0F);
        builder.define(JUMP_STAGE, RollerSkateJumpStage.NONE.id());
        builder.define(JUMP_STAGE_TICK, 0);
        builder.define(JUMP_POWER, 0F);
        builder.define(SWIM_ATTACHED, false);
        // -1 means no swim owner; the client's getEntity lookup then finds nothing.
        builder.define(SWIM_OWNER_ID, -1);
        builder.define(SWIM_EXIT_GRACE_TICK, 0);
    }

    /**
     * Returns a copy, so callers can modify the result without changing the synced value.
     */
    public ItemStack getItemStack() {
        ItemStack stack = this.entityData.get(STACK);
        return stack.isEmpty() ? defaultStack() : stack.copy();
    }

    RollerSkatesEquipment equipment() {
        return this.equipment;
    }

    /**
     * Server only; removed skates are skipped because validation may act on a ride that is already
     * gone.
     */
    public void validateEquipment() {
        if (!this.level().isClientSide && !this.isRemoved()) {
            this.equipment.validate();
        }
    }

    /**
     * Only rides worn as equipment are discarded here; recoveringItem is set before ejecting so
     * removePassenger does not also return the item.
     */
    public void discardEquipmentRide() {
        if (this.level().isClientSide || this.isRemoved() || !this.equipment.hasOwner()) {
            return;
        }
        this.recoveringItem = true;
        this.ejectPassengers();
        this.discard();
    }

    /**
     * For worn skates the server marks the item as recovered and lifts a forced swimming pose, so
     * the wearer is not left stuck swimming after the entity goes away.
     */
    @Override
    public void remove(Entity.RemovalReason reason) {
        if (!this.level().isClientSide && this.equipment.hasOwner()) {
            this.recoveringItem = true;
            Player wearer = this.equipment.wearer();
            if (wearer != null && this.isSwimAttached()) {
                releaseSwimmingPose(wearer);
            }
        }
        super.remove(reason);
    }

    public RollerSkateStyle getStyle() {
        return RollerSkateStyle.byId(this.entityData.get(STYLE));
    }

    public RollerSkateStyle getPreviousStyleForRender() {
        return RollerSkateStyle.byId(this.entityData.get(STYLE_FROM));
    }

    /**
     * Equal from and to ids mean no blend is running, so the current style has full weight without
     * consulting the sequence.
     */
    public float getStyleBlend(float partialTick) {
        if (this.entityData.get(STYLE_FROM).equals(this.entityData.get(STYLE))) {
            return 1F;
        }
        return RollerSkateAnimationSequence.styleBlend(
                getPreviousStyleForRender(),
                getStyle(),
                this.entityData.get(STYLE_TRANSITION_TICK),
                partialTick
        );
    }

    /**
     * The server uses its own state directly; a client that has not ticked yet shows the synced
     * stamp's target fully settled; otherwise it advances from the previous tick's state by the
     * partial tick.
     */
    public RollerSkateStyleTransition.Weights getStyleWeights(float partialTick) {
        if (!this.level().isClientSide) {
            return this.serverStyleState.weights();
        }
        if (!this.renderStyleInitialized) {
            int synchronizedStamp = this.entityData.get(STYLE_TARGET_STAMP);
            return RollerSkateStyleTransition.settled(RollerSkateStyleTransition.target(synchronizedStamp)).weights();
        }
        return RollerSkateStyleTransition.advance(
                this.previousRenderStyleState,
                this.renderStyleTarget,
                partialTick
        ).weights();
    }

    /**
     * The first call snaps to the synced target with no blend. Later calls change the target only
     * when newerStamp reports a later stamp, then step the blend one full tick toward it.
     */
    private void updateRenderStyleState() {
        int synchronizedStamp = this.entityData.get(STYLE_TARGET_STAMP);
        if (!this.renderStyleInitialized) {
            this.renderStyleTargetStamp = synchronizedStamp;
            this.renderStyleTarget = RollerSkateStyleTransition.target(synchronizedStamp);
            this.renderStyleState = RollerSkateStyleTransition.settled(this.renderStyleTarget);
            this.previousRenderStyleState = this.renderStyleState;
            this.renderStyleInitialized = true;
            return;
        }
        if (RollerSkateStyleTransition.newerStamp(synchronizedStamp, this.renderStyleTargetStamp)) {
            this.renderStyleTargetStamp = synchronizedStamp;
            this.renderStyleTarget = RollerSkateStyleTransition.target(synchronizedStamp);
        }
        this.renderStyleState = RollerSkateStyleTransition.advance(
                this.previousRenderStyleState,
                this.renderStyleTarget,
                1F
        );
    }

    /**
     * Stores a single-item copy; any stack that is not roller skates is replaced with the default
     * stack.
     */
    public void setItemStack(ItemStack stack) {
        if (stack.getItem() instanceof RollerSkatesItem) {
            this.entityData.set(STACK, stack.copyWithCount(1));
        } else {
            this.entityData.set(STACK, defaultStack());
        }
    }

    /**
     * Builds the colored default stack when the registered item is a RollerSkatesItem, and
     * otherwise returns the plain stack.
     */
    private static ItemStack defaultStack() {
        ItemStack stack = new ItemStack(IWSItemRegistry.ROLLER_SKATES.get());
        if (stack.getItem() instanceof RollerSkatesItem rollerSkates) {
            return rollerSkates.createColoredStack(0xF38BAA);
        }
        return stack;
    }

    /**
     * Returns -1 when the stack is not roller skates; getWheelColor follows the same rule.
     */
    public int getShoeColor() {
        ItemStack stack = getItemStack();
        if (stack.getItem() instanceof RollerSkatesItem rollerSkates) {
            return rollerSkates.getShoeTint(stack);
        }
        return -1;
    }

    public int getWheelColor() {
        ItemStack stack = getItemStack();
        if (stack.getItem() instanceof RollerSkatesItem rollerSkates) {
            return rollerSkates.getWheelTint(stack);
        }
        return -1;
    }

    public SkateboardWheels getWheelType() {
        return RollerSkateWheelData.getWheels(getItemStack());
    }

    public boolean hasEnchant(ResourceKey<Enchantment> enchantmentKey) {
        return getEnchantLevel(enchantmentKey) > 0;
    }

    /**
     * Scans the stack's stored enchantments and returns the first positive level whose key
     * matches, or 0 when none match.
     */
    public int getEnchantLevel(ResourceKey<Enchantment> enchantmentKey) {
        var storedEnchantments = getItemStack().getTagEnchantments();
        for (var storedEnchantment : storedEnchantments.entrySet()) {
            if (storedEnchantment.getIntValue() > 0 && storedEnchantment.getKey().is(enchantmentKey)) {
                return storedEnchantment.getIntValue();
            }
        }
        return 0;
    }

    /**
     * The base speed comes from the Pedalling level; RideCaffeineEffects then adjusts it for the
     * rider, or for the swim owner while attached.
     */
    public double getMaxSkatingSpeed() {
        Entity riddenBy = getFirstPassenger();
        // While swim-attached there is no passenger, so the swim owner's effects still count. The
        // client finds the owner by network id (the UUID is kept on the server only), the server by UUID.
        if (riddenBy == null && (this.swimOwnerUuid != null || this.level().isClientSide)) {
            riddenBy = this.level().isClientSide
                    ? this.level().getEntity(this.entityData.get(SWIM_OWNER_ID))
                    : this.resolveSwimOwner();
        }
        double baseSpeed = RollerSkatePhysics.maxSpeed(
                IWSEnchantmentRegistry.pedallingLevel(getEnchantLevel(IWSEnchantmentRegistry.PEDALLING))
        );
        return RideCaffeineEffects.skateMaxSpeed(riddenBy, baseSpeed);
    }

    public boolean hasSurfing() {
        return hasEnchant(IWSEnchantmentRegistry.SURFING);
    }

    public boolean hasBenthic() {
        return hasEnchant(IWSEnchantmentRegistry.BENTHIC);
    }

    public boolean isSwimAttached() {
        return this.entityData.get(SWIM_ATTACHED);
    }

    /**
     * Matches by network id, so it works on both sides as long as SWIM_OWNER_ID has been synced.
     */
    public boolean isSwimAttachedTo(Player player) {
        return player != null
                && isSwimAttached()
                && this.entityData.get(SWIM_OWNER_ID) == player.getId();
    }

    public boolean isSwimExitGrace() {
        return this.isSwimAttached() && this.entityData.get(SWIM_EXIT_GRACE_TICK) > 0;
    }

    public boolean isSwimExitGraceTo(Player player) {
        return isSwimAttachedTo(player) && isSwimExitGrace();
    }

    /**
     * True while the owner is still in the water phase; false once the exit grace has started.
     */
    public boolean isSwimPoseAttachedTo(Player player) {
        return isSwimAttachedTo(player) && !isSwimExitGrace();
    }

    /** Smoothstep rise over the first six ticks of the swim exit grace. */
    public float getSwimExitVisualRise(float partialTick) {
        if (!isSwimExitGrace()) {
            return 0F;
        }
        // Example: grace tick 3 at partial tick 0.5 gives elapsed 3.5, progress 0.583, smoothstep
        // 0.624, so the rise is about 0.175 of the 0.28125 foot height.
        float elapsed = this.entityData.get(SWIM_EXIT_GRACE_TICK)
                + Mth.clamp(partialTick, 0F, 1F);
        float progress = Mth.clamp(elapsed / 6F, 0F, 1F);
        progress = progress * progress * (3F - 2F * progress);
        return (float) (FOOT_HEIGHT * progress);
    }

    /**
     * Prefers the skates the player is riding; otherwise returns the first skates within 3 blocks
     * that are swim-attached to that player, or null.
     */
    public static RollerSkatesEntity findForPlayer(Player player) {
        if (player == null) {
            return null;
        }
        if (player.getVehicle() instanceof RollerSkatesEntity ridden) {
            return ridden;
        }
        for (RollerSkatesEntity skates : player.level().getEntitiesOfClass(
                RollerSkatesEntity.class,
                player.getBoundingBox().inflate(3.0),
                candidate -> candidate.isSwimAttachedTo(player)
        )) {
            return skates;
        }
        return null;
    }

    /**
     * Restores the saved animation and swim state, filling gaps with defaults. The style revision
     * restarts at zero and the client re-initializes its render style, so no blend carries over.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.equipment.load(tag);
        setItemStack(ItemStack.parseOptional(this.registryAccess(), tag.getCompound("RollerSkatesStack")));
        this.entityData.set(WHEEL_ROTATION, tag.getFloat("RollerSkatesWheelRotation"));
        this.entityData.set(STRIDE_PHASE, normalizePhase(tag.getFloat("RollerSkatesStridePhase")));
        this.entityData.set(SPEED_RATIO, Mth.clamp(tag.getFloat("RollerSkatesSpeedRatio"), 0F, 1F));
        // A missing style falls back to the starting animation, and a missing from-style falls
        // back to the saved style, so no blend runs.
        int style = tag.contains("RollerSkatesAnimationStyle")
                ? tag.getInt("RollerSkatesAnimationStyle")
                : RollerSkateAnimationSequence.STARTING_ANIMATION.id();
        int styleFrom = tag.contains("RollerSkatesAnimationFromStyle")
                ? tag.getInt("RollerSkatesAnimationFromStyle")
                : style;
        RollerSkateStyle savedStyle = RollerSkateStyle.byId(style);
        RollerSkateStyle savedStyleFrom = RollerSkateStyle.byId(styleFrom);
        this.entityData.set(STYLE, savedStyle.id());
        this.entityData.set(STYLE_FROM, savedStyleFrom.id());
        this.styleTargetRevision = 0;
        this.entityData.set(STYLE_TARGET_STAMP, RollerSkateStyleTransition.stamp(
                this.styleTargetRevision,
                savedStyle
        ));
        this.serverStyleState = RollerSkateStyleTransition.settled(savedStyle);
        this.renderStyleInitialized = false;
        this.entityData.set(STYLE_TRANSITION_TICK, Mth.clamp(
                tag.getInt("RollerSkatesAnimationTransitionTick"),
                0,
                RollerSkateAnimationSequence.STYLE_TRANSITION_TICKS
        ));
        this.entityData.set(ANIMATION_SEQUENCE_TICK, Math.max(
                0,
                tag.getInt("RollerSkatesAnimationSequenceTick")
        ));
        // Slowdown, braking and drift are transient and always start cleared after loading.
        this.entityData.set(SLOWDOWN_BLEND, 0F);
        this.entityData.set(BRAKING, false);
        setDriftTargets(RollerSkateDriftState.INACTIVE);
        // A saved countdown is clamped to 1..MAX_STYLE_INTERVAL_TICKS; a missing one draws a fresh
        // random interval.
        this.styleSwitchCountdown = tag.contains("RollerSkatesAnimationSwitchCountdown")
                ? Mth.clamp(
                tag.getInt("RollerSkatesAnimationSwitchCountdown"),
                1,
                RollerSkateAnimationSequence.MAX_STYLE_INTERVAL_TICKS
        )
                : RollerSkateAnimationSequence.firstStyleInterval(randomStyleInterval());
        // On the starting style the countdown is raised so at least MIN_STYLE_INTERVAL_TICKS pass
        // from the sequence start; e.g. MIN 100 with sequence tick 30 needs a countdown of at
        // least 70.
        if (savedStyle == RollerSkateAnimationSequence.STARTING_ANIMATION) {
            this.styleSwitchCountdown = Math.max(
                    this.styleSwitchCountdown,
                    RollerSkateAnimationSequence.MIN_STYLE_INTERVAL_TICKS - this.entityData.get(ANIMATION_SEQUENCE_TICK)
            );
        }
        this.lastAnimationSpeed = tag.contains("RollerSkatesAnimationLastSpeed")
                ? tag.getDouble("RollerSkatesAnimationLastSpeed")
                : -1.0;
        // The owner's network id is not saved because it changes between sessions; the UUID is
        // restored and the server re-resolves the owner.
        boolean attached = tag.getBoolean("RollerSkatesSwimAttached");
        this.entityData.set(SWIM_ATTACHED, attached);
        this.entityData.set(SWIM_OWNER_ID, -1);
        this.entityData.set(SWIM_EXIT_GRACE_TICK, attached
                ? Mth.clamp(tag.getInt("RollerSkatesSwimExitGraceTick"), 0, SWIM_EXIT_GRACE_TICKS)
                : 0);
        this.swimOwnerUuid = tag.hasUUID("RollerSkatesSwimOwner")
                ? tag.getUUID("RollerSkatesSwimOwner")
                : null;
        // An attached ride has no physics, does not block placement and ignores gravity, matching
        // beginSwimAttachment.
        this.noPhysics = attached;
        this.blocksBuilding = !attached;
        setNoGravity(attached);
        this.interpolationSteps = 0;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Writes the values readAdditionalSaveData expects; the owner UUID is written only when
        // present.
        this.equipment.save(tag);
        tag.put("RollerSkatesStack", getItemStack().save(this.registryAccess()));
        tag.putFloat("RollerSkatesWheelRotation", this.entityData.get(WHEEL_ROTATION));
        tag.putFloat("RollerSkatesStridePhase", this.entityData.get(STRIDE_PHASE));
        tag.putFloat("RollerSkatesSpeedRatio", this.entityData.get(SPEED_RATIO));
        tag.putInt("RollerSkatesAnimationStyle", this.entityData.get(STYLE));
        tag.putInt("RollerSkatesAnimationFromStyle", this.entityData.get(STYLE_FROM));
        tag.putInt("RollerSkatesAnimationTransitionTick", this.entityData.get(STYLE_TRANSITION_TICK));
        tag.putInt("RollerSkatesAnimationSequenceTick", this.entityData.get(ANIMATION_SEQUENCE_TICK));
        tag.putInt("RollerSkatesAnimationSwitchCountdown", this.styleSwitchCountdown);
        tag.putDouble("RollerSkatesAnimationLastSpeed", this.lastAnimationSpeed);
        tag.putBoolean("RollerSkatesSwimAttached", isSwimAttached());
        tag.putInt("RollerSkatesSwimExitGraceTick", this.entityData.get(SWIM_EXIT_GRACE_TICK));
        if (this.swimOwnerUuid != null) {
            tag.putUUID("RollerSkatesSwimOwner", this.swimOwnerUuid);
        }
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // No step sounds.
    }

    /**
     * Render history shifts before super.tick so the values sampled last tick become the previous
     * samples. After the side-specific update, the synced values are copied into the render fields
     * and blended.
     */
    @Override
    public void tick() {
        this.olderWheelRotation = this.previousWheelRotation;
        this.previousWheelRotation = this.renderWheelRotation;
        this.olderStridePhase = this.previousStridePhase;
        this.previousStridePhase = this.renderStridePhase;
        this.olderSpeedRatio = this.previousSpeedRatio;
        this.previousSpeedRatio = this.renderSpeedRatio;
        this.previousSlowdownBlend = this.renderSlowdownBlend;
        this.previousBrakingBlend = this.renderBrakingBlend;
        this.previousDriftState = this.renderDriftState;
        this.previousAnimationSequenceTick = this.renderAnimationSequenceTick;
        this.previousRenderStyleState = this.renderStyleState;
        this.previousJumpStageId = this.renderJumpStageId;
        this.previousJumpStageTick = this.renderJumpStageTick;
        super.tick();
        if (this.isRemoved()) {
            return;
        }
        // A failed equipment check on the server ends the tick before any movement runs.
        if (!this.level().isClientSide && !this.equipment.validate()) {
            return;
        }
        if (this.level().isClientSide) {
            if (isSwimAttached()) {
                tickSwimAttachmentClient();
            } else {
                tickInterpolation();
            }
        } else {
            tickMovement();
        }
        // Movement can discard the skates (instant return, dismount), so later updates are skipped
        // for a removed entity.
        if (this.isRemoved()) {
            return;
        }
        this.renderWheelRotation = this.entityData.get(WHEEL_ROTATION);
        this.renderStridePhase = this.entityData.get(STRIDE_PHASE);
        this.renderSpeedRatio = this.entityData.get(SPEED_RATIO);
        this.renderSlowdownBlend = this.entityData.get(SLOWDOWN_BLEND);
        // Braking has no synced blend; each client moves it toward 1 or 0 by the same 0.2 step the
        // server uses for slowdown.
        this.renderBrakingBlend = RollerSkateAnimationSequence.approachBlend(
                this.renderBrakingBlend,
                isBraking() ? 1F : 0F,
                SLOWDOWN_BLEND_STEP
        );
        this.renderDriftTargets = new RollerSkateDriftState.Targets(
                this.entityData.get(COASTING),
                this.entityData.get(PROPELLING),
                this.entityData.get(DRIFT_LEAN)
        );
        // Steps the drift state one full tick toward the new targets; getters then sample between
        // previous and this state.
        this.renderDriftState = RollerSkateDriftState.advance(
                this.previousDriftState,
                this.renderDriftTargets,
                1F
        );
        this.renderAnimationSequenceTick = this.entityData.get(ANIMATION_SEQUENCE_TICK);
        updateRenderStyleState();
        this.renderJumpStageId = this.entityData.get(JUMP_STAGE);
        this.renderJumpStageTick = this.entityData.get(JUMP_STAGE_TICK);
        updateRiderDimensions();
    }

    /**
     * Server movement: checks water, decides on a jump, computes acceleration and vertical speed,
     * rebounds pogos, moves, then stores the capped result and updates jump, animation, stride and
     * wheel data.
     */
    private void tickMovement() {
        if (isSwimAttached()) {
            tickSwimAttachmentServer();
            return;
        }

        // A dead passenger counts as no rider for the whole tick.
        Player rider = getFirstPassenger() instanceof Player player && player.isAlive()
                ? player
                : null;
        if (rider == null && !this.externallyPushed) {
            // Without a rider, only an external push keeps horizontal motion.
            Vec3 kept = getDeltaMovement();
            setDeltaMovement(0, kept.y, 0);
        }
        // Cleared each tick, so a push affects only the tick right after it.
        this.externallyPushed = false;
        if (this.jumpCooldown > 0) {
            --this.jumpCooldown;
        }

        // Water only counts as standing support with Surfing, searched within 0.1 of the box
        // bottom.
        boolean surfing = hasSurfing();
        boolean benthic = hasBenthic();
        WaterSurfaceSupport.Contact standingSupport = surfing
                ? WaterSurfaceSupport.findStanding(this.level(), this.getBoundingBox(), 0.1)
                : null;
        boolean waterSupported = standingSupport != null;
        if (waterSupported) {
            // Snap onto the water surface when within 0.1 of it.
            double surfaceCorrection = standingSupport.surfaceY() - this.getBoundingBox().minY;
            // The lower bound skips corrections below 1.0E-7. Example: surface 63.0 and box bottom
            // 62.95 give +0.05, so the skates are lifted onto the water.
            if (Math.abs(surfaceCorrection) <= 0.1 && Math.abs(surfaceCorrection) > 1.0E-7) {
                setPos(this.getX(), this.getY() + surfaceCorrection, this.getZ());
            }
            setOnGround(true);
        }
        // A rider in water without surface support or Benthic switches the skates to a swim
        // attachment, and this tick's movement is skipped.
        if (rider != null
                && (this.isInWaterOrBubble() || rider.isInWaterOrBubble())
                && !waterSupported
                && !benthic) {
            beginSwimAttachment(rider);
            return;
        }
        Vec3 previous = getDeltaMovement();
        // supported allows acceleration (ground or Benthic water); liftedSupport allows a jump
        // (ground or the looser jump probe).
        boolean physicalGround = onGround() || waterSupported;
        boolean benthicWater = benthic
                && (this.isInWaterOrBubble() || (rider != null && rider.isInWaterOrBubble()));
        boolean supported = physicalGround || benthicWater;
        boolean liftedSupport = physicalGround || hasJumpGroundSupport();
        RollerSkateJumpStage jumpStage = getJumpStage();
        // Without a rider no jump sequence can continue, so it is cleared before any jump check.
        if (rider == null && jumpStage != RollerSkateJumpStage.NONE) {
            clearJumpSequence();
            jumpStage = RollerSkateJumpStage.NONE;
        }
        // A jump needs a rider, jump support, a pending request, an elapsed cooldown and no
        // running sequence.
        boolean startedJump = rider != null
                && liftedSupport
                && this.jumpRequested
                && this.jumpCooldown <= 0
                && jumpStage == RollerSkateJumpStage.NONE;
        float jumpIntensity = startedJump ? Mth.clamp(this.pendingJumpPower, 0F, 1F) : 0F;
        if (startedJump) {
            // Begin the visual sequence in the same server tick as liftoff.
            this.entityData.set(JUMP_POWER, jumpIntensity);
            setJumpStage(RollerSkateJumpStage.AIR, 0);
        }
        // The request is consumed this tick even when the jump does not start, so a stale request
        // never fires later.
        this.jumpRequested = false;
        this.pendingJumpPower = 0F;

        // Drag is 0.95 on water, the block's skate inertia on ground, 0.98 in Benthic water and
        // 1.0 in the air; Benthic water over ground uses at least 0.9.
        double drag = waterSupported
                ? 0.95D
                : physicalGround
                ? SkateQuality.getSkateQuality(getBlockStateOn(), SkateQuality.LOW).getInertia()
                : benthicWater
                ? 0.98D
                : 1.0D;
        if (benthicWater && physicalGround) {
            drag = Math.max(0.9D, drag);
        }

        // Forward input is the rider's zza; negative values mean braking.
        double forward = rider == null ? 0D : rider.zza;
        boolean steering = rider != null && isSteering(rider);
        double maxSpeed = getMaxSkatingSpeed();
        // Acceleration follows the rider's yaw, or the skates' yaw without a rider.
        RollerSkatePhysics.Horizontal horizontal = RollerSkatePhysics.accelerate(
                previous.x,
                previous.z,
                rider == null ? getYRot() : rider.getYRot(),
                forward,
                supported,
                drag,
                maxSpeed
        );
        // The boost uses the horizontal speed from before this tick's acceleration.
        if (startedJump) {
            horizontal = RollerSkatePhysics.jumpBoost(
                    horizontal,
                    Math.sqrt(previous.x * previous.x + previous.z * previous.z),
                    maxSpeed
            );
        }

        // A jump sets vertical speed from its intensity, water support holds it at zero, and
        // otherwise RollerSkatePhysics.vertical applies gravity or ground handling.
        double y = startedJump
                ? RollerSkatePhysics.jumpSpeed(jumpIntensity)
                : waterSupported
                ? 0D
                : RollerSkatePhysics.vertical(previous.y, physicalGround, isNoGravity(), false);
        // The yaw before turning is kept so the drift lean can use this tick's yaw change.
        float previousYaw = getYRot();
        if (rider != null) {
            // The skates turn toward the rider's yaw, passing 12.0 to approachYaw as the step.
            setYRot(RollerSkatePhysics.approachYaw(getYRot(), rider.getYRot(), 12.0));
        }

        // Start the jump: cooldown, leave the ground and play the start sound.
        if (startedJump) {
            // setOnGround(false) keeps the later landing checks from treating the liftoff tick as
            // grounded.
            this.jumpCooldown = 6;
            this.setOnGround(false);
            this.playSound(IWSSoundRegistry.ROLLER_SKATES_JUMP_START.get(), 0.75F, 1F);
        }

        setXRot(0F);
        Vec3 movement = new Vec3(horizontal.x(), y, horizontal.z());

        // When falling onto water with Surfing, clamp the descent to the water surface.
        WaterSurfaceSupport.Contact landingSupport = !physicalGround && surfing
                ? WaterSurfaceSupport.findLanding(this.level(), this.getBoundingBox(), movement, 0.05)
                : null;
        // Only applies while airborne with Surfing and a surface found within 0.05 along the
        // movement.
        if (landingSupport != null) {
            y = WaterSurfaceMath.clampDownwardMotion(
                    this.getBoundingBox().minY,
                    y,
                    landingSupport.surfaceY(),
                    0.05
            );
            movement = new Vec3(movement.x, y, movement.z);
        }

        Vec3 beforeMove = position();
        // Write the attempted velocity before collision resolution so pogo
        // rebounds see the full requested vector.
        setDeltaMovement(movement);
        // Pogo rebounds run before move so they see the requested vector, not the one cut short by
        // collision.
        PogoRideCollision.reboundApproachedPogos(this.level(), this, movement);
        move(MoverType.SELF, movement);
        // Moving can lead to removal, for example through collisions, so the rest of the tick is
        // skipped.
        if (this.isRemoved()) {
            return;
        }

        // A landing counts as snapped when the box bottom is within 0.06 of the water surface
        // after the move.
        boolean snappedToWaterGroundOnLanding = landingSupport != null
                && WaterSurfaceMath.standing(
                this.getBoundingBox().minY,
                landingSupport.surfaceY(),
                0.06
        );
        if (snappedToWaterGroundOnLanding) {
            // A landing that settled on the water surface counts as grounded.
            this.setOnGround(true);
        }

        // The landing sound plays only for a real touchdown from a fall, not on the jump tick or a
        // water snap.
        if (rider != null
                && !physicalGround
                && !startedJump
                && onGround()
                && !snappedToWaterGroundOnLanding
                && previous.y < 0) {
            this.playSound(IWSSoundRegistry.ROLLER_SKATES_JUMP_LAND.get(), 0.85F, 1F);
        }

        // Dismount the rider when touching a fast skateboard or pogo stick.
        if (rider != null && collidesWithFastRide()) {
            rider.stopRiding();
            // stopRiding can remove the skates through item return, so the tick ends if that
            // happened.
            if (this.isRemoved()) {
                return;
            }
            rider = null;
        }

        // After a horizontal collision keep only the movement that actually happened.
        Vec3 actualMove = position().subtract(beforeMove);
        double actualDistance = Math.sqrt(actualMove.x * actualMove.x
                + actualMove.z * actualMove.z);
        // Without a horizontal collision the requested velocity is kept as it stood, then capped
        // to the maximum speed.
        double retainedX = this.horizontalCollision ? actualMove.x : getDeltaMovement().x;
        double retainedZ = this.horizontalCollision ? actualMove.z : getDeltaMovement().z;
        RollerSkatePhysics.Horizontal finalSpeed = RollerSkatePhysics.cap(
                retainedX,
                retainedZ,
                maxSpeed
        );

        // Vertical speed is zeroed after hitting a floor or ceiling or settling on water, so no
        // fall speed builds up.
        double finalY = this.verticalCollision || snappedToWaterGroundOnLanding
                ? 0D
                : y;
        // A riderless ride keeps no horizontal motion, even after an external push this tick.
        double finalHorizontalX = rider == null ? 0D : finalSpeed.x();
        double finalHorizontalZ = rider == null ? 0D : finalSpeed.z();
        // Store only the capped horizontal vector.
        setDeltaMovement(finalHorizontalX, finalY, finalHorizontalZ);
        this.hasImpulse = true;
        // Runs after the move so AIR can switch to RECOVERY on the landing tick.
        updateJumpSequenceAfterMovement(rider, startedJump);

        float speedRatio = rider == null
                ? 0F
                : RollerSkatePhysics.speedRatio(finalSpeed.speed());
        updateAnimationSequence(rider, forward, finalSpeed.speed(), steering);
        // Advanced after updateAnimationSequence, so the weights include a style change made this
        // tick.
        this.serverStyleState = RollerSkateStyleTransition.advance(
                this.serverStyleState,
                getStyle(),
                1F
        );
        // Animation treats the skates as supported only when not in the air stage of a jump.
        boolean animationSupported = (onGround() || waterSupported || benthicWater)
                && !startedJump
                && getJumpStage() != RollerSkateJumpStage.AIR;
        updateSlowdownBlend(rider, forward, finalSpeed.speed(), animationSupported);
        // Drift targets use the speed after capping and this tick's yaw change, wrapped to ±180
        // degrees.
        setDriftTargets(RollerSkateDriftState.targets(
                rider != null && animationSupported,
                forward,
                finalSpeed.speed(),
                GLIDE_MIN_SPEED,
                RollerSkatePhysics.wrapDegrees(getYRot() - previousYaw)
        ));
        // Uses whole-tick values, so the partial tick is 0.
        float animationSpeedRatio = animationSpeedRatio(speedRatio, 0F);
        float stridePhase = this.entityData.get(STRIDE_PHASE);
        // Stride advances only while rolling on support with no jump running and no braking input.
        if (rider != null
                && supported
                && getJumpStage() == RollerSkateJumpStage.NONE
                && finalSpeed.speed() > GLIDE_MIN_SPEED
                && forward >= -0.01D) {
            int sequenceTickForStride = this.entityData.get(ANIMATION_SEQUENCE_TICK);
            float nextStridePhase = RollerSkateAnimationSequence.advanceStride(
                    stridePhase,
                    this.serverStyleState.weights(),
                    sequenceTickForStride,
                    speedRatio,
                    animationSpeedRatio,
                    forward > 0.01D
            );
            // A push sound plays when the phase crosses 0.5 or wraps. Example: 0.45 to 0.55
            // crosses; 0.9 to 0.1 wraps.
            if (forward > 0.01D && speedRatio > 0.08F
                    && (crossedStridePoint(stridePhase, nextStridePhase, 0.5F)
                    || nextStridePhase < stridePhase)) {
                this.playSound(
                        IWSSoundRegistry.SKATEBOARD_PEDAL.get(),
                        0.45F,
                        1.08F + this.random.nextFloat() * 0.14F
                );
            }
            stridePhase = nextStridePhase;
        }
        this.entityData.set(STRIDE_PHASE, stridePhase);
        this.entityData.set(SPEED_RATIO, speedRatio);
        if (actualDistance > 1.0E-7D) {
            // Wheels turn only by the distance actually travelled.
            this.entityData.set(WHEEL_ROTATION, RollerSkatePhysics.wheelDegrees(
                    this.entityData.get(WHEEL_ROTATION),
                    actualDistance
            ));
        }
    }

    /**
     * Besides standing water with Surfing, a jump is allowed by ground state, vertical collision,
     * the block below, or any collision within 0.125 below the box.
     */
    private boolean hasJumpGroundSupport() {
        boolean surfaceSupport = hasSurfing()
                && WaterSurfaceSupport.findStanding(this.level(), this.getBoundingBox(), 0.1) != null;
        return surfaceSupport
                || RollerSkatePhysics.hasJumpSupport(
                this.onGround(),
                this.verticalCollision,
                getBlockStateOn().blocksMotion(),
                !this.level().noCollision(this, this.getBoundingBox().move(0D, -0.125D, 0D))
        );
    }

    /**
     * AIR counts up until grounded; RECOVERY counts to RollerSkateJumpTuning.RECOVERY_TICKS and
     * then clears; a missing rider clears both.
     */
    private void updateJumpSequenceAfterMovement(Player rider, boolean startedJump) {
        if (rider == null) {
            clearJumpSequence();
            return;
        }
        RollerSkateJumpStage stage = getJumpStage();
        if (stage == RollerSkateJumpStage.AIR) {
            int airTick = this.entityData.get(JUMP_STAGE_TICK) + 1;
            // Switch to recovery once grounded, but not on the jump tick or
            // within the first two air ticks.
            if (!startedJump && this.onGround() && airTick > 2) {
                setJumpStage(RollerSkateJumpStage.RECOVERY, 0);
            } else {
                this.entityData.set(JUMP_STAGE_TICK, airTick);
            }
        } else if (stage == RollerSkateJumpStage.RECOVERY) {
            int recoveryTick = this.entityData.get(JUMP_STAGE_TICK) + 1;
            if (recoveryTick >= RollerSkateJumpTuning.RECOVERY_TICKS) {
                clearJumpSequence();
            } else {
                this.entityData.set(JUMP_STAGE_TICK, recoveryTick);
            }
        }
    }

    /**
     * Negative stage ticks are clamped to zero.
     */
    private void setJumpStage(RollerSkateJumpStage stage, int stageTick) {
        this.entityData.set(JUMP_STAGE, stage.id());
        this.entityData.set(JUMP_STAGE_TICK, Math.max(0, stageTick));
    }

    /**
     * Also zeroes jump power so the client's pose does not keep the last jump's strength.
     */
    private void clearJumpSequence() {
        setJumpStage(RollerSkateJumpStage.NONE, 0);
        this.entityData.set(JUMP_POWER, 0F);
    }

    /**
     * Velocity is captured before dismounting so it can be handed to the rider. swimDetaching is
     * reset in finally so a failed dismount does not leave it set.
     */
    private void beginSwimAttachment(Player rider) {
        Vec3 carriedVelocity = getDeltaMovement();
        UUID riderId = rider.getUUID();
        this.swimDetaching = true;
        try {
            rider.stopRiding();
        } finally {
            this.swimDetaching = false;
        }
        if (this.isRemoved()) {
            // Instant return may have removed the skates during stopRiding;
            // hand the velocity back to the rider.
            rider.setDeltaMovement(carriedVelocity);
            rider.hasImpulse = true;
            return;
        }

        // The attached state disables physics and collision, clears motion and animation state,
        // and records the owner by UUID and network id.
        this.swimOwnerUuid = riderId;
        this.entityData.set(SWIM_ATTACHED, true);
        this.entityData.set(SWIM_OWNER_ID, rider.getId());
        this.entityData.set(SWIM_EXIT_GRACE_TICK, 0);
        this.noPhysics = true;
        this.blocksBuilding = false;
        setNoGravity(true);
        setOnGround(false);
        setDeltaMovement(Vec3.ZERO);
        this.entityData.set(SPEED_RATIO, 0F);
        this.entityData.set(SLOWDOWN_BLEND, 0F);
        this.entityData.set(BRAKING, false);
        setDriftTargets(RollerSkateDriftState.INACTIVE);
        clearJumpSequence();
        this.interpolationSteps = 0;
        // Keep the rider's velocity from before the dismount.
        rider.setDeltaMovement(carriedVelocity);
        rider.hasImpulse = true;

        // Force the swimming pose while attached.
        rider.setForcedPose(Pose.SWIMMING);
        rider.setPose(Pose.SWIMMING);
        rider.setSwimming(true);
        rider.refreshDimensions();
        followSwimOwner(rider);
        refreshDimensions();
    }

    /**
     * Order matters: Instant Return is checked first and may discard the skates. A missing or dead
     * owner leaves the skates attached and idle; otherwise they follow, and the water state drives
     * the exit grace.
     */
    private void tickSwimAttachmentServer() {
        Player owner = resolveSwimOwner();
        if (owner != null && returnInstantlyTo(owner)) {
            return;
        }
        if (owner == null || !owner.isAlive()) {
            return;
        }

        this.entityData.set(SWIM_OWNER_ID, owner.getId());
        followSwimOwner(owner);
        setDeltaMovement(Vec3.ZERO);
        this.hasImpulse = true;

        // Back in water the grace resets to zero and the swimming pose is forced again.
        if (owner.isInWaterOrBubble()) {
            this.entityData.set(SWIM_EXIT_GRACE_TICK, 0);
            if (owner.getForcedPose() != Pose.SWIMMING) {
                owner.setForcedPose(Pose.SWIMMING);
                owner.setPose(Pose.SWIMMING);
                owner.refreshDimensions();
            }
            owner.setSwimming(true);
            return;
        }

        // Trace: the first dry tick sets grace 1, later ticks count 2..40, and the tick that reads
        // 40 tries to remount, so remounting comes 40 ticks after leaving water.
        int exitGrace = this.entityData.get(SWIM_EXIT_GRACE_TICK);
        if (exitGrace <= 0) {
            beginSwimExitGrace(owner);
            return;
        }
        if (exitGrace < SWIM_EXIT_GRACE_TICKS) {
            this.entityData.set(SWIM_EXIT_GRACE_TICK, exitGrace + 1);
            // Keep the swimming pose released during the exit grace.
            releaseSwimmingPose(owner);
            return;
        }
        tryFinishSwimAttachment(owner);
    }

    private void beginSwimExitGrace(Player owner) {
        this.entityData.set(SWIM_EXIT_GRACE_TICK, 1);
        releaseSwimmingPose(owner);
    }

    /**
     * Dimensions are refreshed only when the forced pose or swimming flag actually changed.
     */
    private void releaseSwimmingPose(Player owner) {
        boolean poseChanged = false;
        if (owner.getForcedPose() == Pose.SWIMMING) {
            owner.setForcedPose(null);
            poseChanged = true;
        }
        if (owner.isSwimming()) {
            owner.setSwimming(false);
            poseChanged = true;
        }
        if (poseChanged) {
            owner.refreshDimensions();
        }
    }

    /**
     * The client follows the synced owner id; if that entity is not known yet, only the motion is
     * cleared.
     */
    private void tickSwimAttachmentClient() {
        Entity synchronizedOwner = this.level().getEntity(this.entityData.get(SWIM_OWNER_ID));
        if (synchronizedOwner instanceof Player owner) {
            followSwimOwner(owner);
        }
        setDeltaMovement(Vec3.ZERO);
    }

    /**
     * Returns null on the client and when no UUID is stored.
     */
    private Player resolveSwimOwner() {
        if (this.swimOwnerUuid == null) {
            return null;
        }
        return this.level() instanceof ServerLevel serverLevel
                ? serverLevel.getPlayerByUUID(this.swimOwnerUuid)
                : null;
    }

    /**
     * The skates sit at the owner's feet, facing the owner's body yaw.
     */
    private void followSwimOwner(Player owner) {
        setPos(owner.getX(), owner.getY(), owner.getZ());
        // Follow the owner's body yaw; pitch stays level.
        setYRot(owner.yBodyRot);
        setXRot(0F);
    }

    /**
     * Restores normal physics at the owner's position, caps the owner's horizontal velocity to the
     * skate maximum and tries a forced remount. On failure, attachment is restored with grace at
     * SWIM_EXIT_GRACE_TICKS, so the next dry tick retries.
     */
    private void tryFinishSwimAttachment(Player owner) {
        Vec3 carriedVelocity = owner.getDeltaMovement();
        UUID previousOwner = this.swimOwnerUuid;
        this.entityData.set(SWIM_ATTACHED, false);
        this.noPhysics = false;
        this.blocksBuilding = true;
        setNoGravity(false);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setYRot(owner.getYRot());

        RollerSkatePhysics.Horizontal capped = RollerSkatePhysics.cap(
                carriedVelocity.x,
                carriedVelocity.z,
                getMaxSkatingSpeed()
        );
        setDeltaMovement(capped.x(), carriedVelocity.y, capped.z());
        refreshDimensions();
        releaseSwimmingPose(owner);
        this.entityData.set(SWIM_EXIT_GRACE_TICK, 0);

        this.swimRemounting = true;
        // swimRemounting lets canAddPassenger accept the owner even though SWIM_ATTACHED is still
        // true during the remount.
        boolean remounted = owner.startRiding(this, true);
        this.swimRemounting = false;
        if (remounted) {
            this.entityData.set(SWIM_OWNER_ID, -1);
            this.swimOwnerUuid = null;
            resetAnimationSequence();
            return;
        }

        // Remounting failed: restore the swim attachment and retry on a later tick.
        this.swimOwnerUuid = previousOwner;
        this.entityData.set(SWIM_ATTACHED, true);
        this.entityData.set(SWIM_OWNER_ID, owner.getId());
        this.entityData.set(SWIM_EXIT_GRACE_TICK, SWIM_EXIT_GRACE_TICKS);
        this.noPhysics = true;
        this.blocksBuilding = false;
        setNoGravity(true);
        followSwimOwner(owner);
        setDeltaMovement(Vec3.ZERO);
        refreshDimensions();
    }

    /**
     * Each step covers 1/steps of the remaining distance. Example: with 3 steps the moves are 1/3,
     * then 1/2, then all the rest, so the third tick reaches the target.
     */
    private void tickInterpolation() {
        if (this.interpolationSteps > 0) {
            double progress = 1.0 / this.interpolationSteps;
            setPos(
                    Mth.lerp(progress, this.getX(), this.targetX),
                    Mth.lerp(progress, this.getY(), this.targetY),
                    Mth.lerp(progress, this.getZ(), this.targetZ)
            );
            setYRot((float) (this.getYRot()
                    + RollerSkatePhysics.wrapDegrees(this.targetYaw - this.getYRot()) * progress));
            setXRot(0F);
            this.interpolationSteps--;
        }
    }

    /**
     * Non-finite targets are ignored. Steps are clamped to 1..2 for the local player's own ride
     * and 1..3 otherwise; a jump of more than 16 blocks (256 squared) teleports and repositions
     * passengers with no interpolation.
     */
    @Override
    public void lerpTo(
            double x,
            double y,
            double z,
            float yaw,
            float pitch,
            int steps
    ) {
        if (!Double.isFinite(x)
                || !Double.isFinite(y)
                || !Double.isFinite(z)
                || !Float.isFinite(yaw)) {
            return;
        }
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.targetYaw = (float) RollerSkatePhysics.wrapDegrees(yaw);
        boolean localRider = getFirstPassenger() instanceof Player player && player.isLocalPlayer();
        this.interpolationSteps = Math.max(
                1,
                Math.min(localRider ? 2 : 3, steps)
        );
        if (distanceToSqr(x, y, z) > 256D) {
            setPos(x, y, z);
            setYRot(this.targetYaw);
            setXRot(0F);
            this.interpolationSteps = 0;
            setOldPosAndRot();
            for (Entity passenger : getPassengers()) {
                positionRider(passenger);
                passenger.setOldPosAndRot();
            }
        }
    }

    /**
     * Incoming velocity is capped horizontally to the skate maximum and clamped to -3.92..1.0
     * vertically.
     */
    @Override
    public void lerpMotion(double x, double y, double z) {
        RollerSkatePhysics.Horizontal capped = RollerSkatePhysics.cap(
                x,
                z,
                getMaxSkatingSpeed()
        );
        setDeltaMovement(
                capped.x(),
                RollerSkatePhysics.clamp(y, -3.92D, 1.0D),
                capped.z()
        );
    }

    /**
     * The fourth Catmull-Rom point repeats the last wrapped delta, so the wheel keeps turning at
     * its last rate within the tick.
     */
    public float getWheelRotation(float partialTick) {
        float previousDelta = (float) RollerSkatePhysics.wrapDegrees(
                this.renderWheelRotation - this.previousWheelRotation
        );
        float forecast = (float) RollerSkatePhysics.wrapDegrees(this.renderWheelRotation + previousDelta);
        return RollerSkatePhysics.degreesCatmull(
                this.olderWheelRotation,
                this.previousWheelRotation,
                this.renderWheelRotation,
                forecast,
                partialTick
        );
    }

    public float getStridePhase(float partialTick) {
        // Phase wraps at 1, so unwrap the last delta before predicting.
        double previousDelta = this.renderStridePhase - this.previousStridePhase;
        if (previousDelta > 0.5D) {
            previousDelta -= 1D;
        } else if (previousDelta < -0.5D) {
            previousDelta += 1D;
        }
        float forecast = (float) (this.renderStridePhase + previousDelta);
        forecast -= (float) Math.floor(forecast);
        return RollerSkatePhysics.phaseCatmull(
                this.olderStridePhase,
                this.previousStridePhase,
                this.renderStridePhase,
                forecast,
                partialTick
        );
    }

    /**
     * The forecast extends the last change and is clamped to 0..1; the spline result is bounded to
     * the same range.
     */
    public float getSpeedRatio(float partialTick) {
        float forecast = Mth.clamp(
                this.renderSpeedRatio + (this.renderSpeedRatio - this.previousSpeedRatio),
                0F,
                1F
        );
        return RollerSkatePhysics.scalarCatmull(
                this.olderSpeedRatio,
                this.previousSpeedRatio,
                this.renderSpeedRatio,
                forecast,
                partialTick,
                0D,
                1D
        );
    }

    /**
     * The sequence tick is interpolated and split into whole and fractional parts for the startup
     * ratio, which is then combined with the actual ratio by the drift propulsion weight.
     */
    public float getAnimationSpeedRatio(float partialTick) {
        float actual = getSpeedRatio(partialTick);
        float sequenceTick = Mth.lerp(
                Mth.clamp(partialTick, 0F, 1F),
                this.previousAnimationSequenceTick,
                this.renderAnimationSequenceTick
        );
        int wholeTick = Mth.floor(sequenceTick);
        float powered = RollerSkateAnimationSequence.startupSpeedRatio(
                getStyleWeights(partialTick),
                wholeTick,
                actual,
                sequenceTick - wholeTick
        );
        return RollerSkateDriftState.animationSpeed(
                actual,
                powered,
                sampleDriftState(partialTick).propulsion().value()
        );
    }

    public boolean isCoasting() {
        return this.entityData.get(COASTING);
    }

    public float getDriftBlend(float partialTick) {
        return sampleDriftState(partialTick).drift().value();
    }

    public float getDriftLean(float partialTick) {
        return sampleDriftState(partialTick).lean().value();
    }

    /**
     * Samples partway from the previous drift state toward this tick's targets.
     */
    private RollerSkateDriftState.State sampleDriftState(float partialTick) {
        return RollerSkateDriftState.advance(
                this.previousDriftState,
                this.renderDriftTargets,
                partialTick
        );
    }

    private void setDriftTargets(RollerSkateDriftState.Targets targets) {
        this.entityData.set(COASTING, targets.coasting());
        this.entityData.set(PROPELLING, targets.propelling());
        this.entityData.set(DRIFT_LEAN, targets.lean());
    }

    /**
     * Server-side counterpart of getAnimationSpeedRatio, using the server style weights and the
     * synced sequence tick.
     */
    private float animationSpeedRatio(float actualSpeedRatio, float partialTick) {
        return RollerSkateAnimationSequence.startupSpeedRatio(
                this.serverStyleState.weights(),
                this.entityData.get(ANIMATION_SEQUENCE_TICK),
                actualSpeedRatio,
                partialTick
        );
    }

    public RollerSkateJumpStage getJumpStage() {
        return RollerSkateJumpStage.byId(this.entityData.get(JUMP_STAGE));
    }

    /**
     * These previous-stage getters expose last tick's jump stage so renderers can handle stage
     * changes.
     */
    public RollerSkateJumpStage getPreviousJumpStageForRender() {
        return RollerSkateJumpStage.byId(this.previousJumpStageId);
    }

    public float getPreviousJumpStageTickForRender() {
        return this.previousJumpStageTick;
    }

    public float getJumpStageTick(float partialTick) {
        if (this.previousJumpStageId != this.renderJumpStageId) {
            // On a stage change, start the new stage without interpolating from the old one.
            return this.renderJumpStageTick;
        }
        return Mth.lerp(Mth.clamp(partialTick, 0F, 1F), this.previousJumpStageTick, this.renderJumpStageTick);
    }

    public float getJumpPower() {
        return Mth.clamp(this.entityData.get(JUMP_POWER), 0F, 1F);
    }

    /**
     * The top of the skate sole, where a rider's feet rest.
     */
    public double getSkateSupportTopY() {
        return getY() + FOOT_HEIGHT;
    }

    /**
     * Jumps reach the skates through handleStartJump and requestJump; this hook does nothing.
     */
    public void onPlayerJump(int intensity) {
    }

    /**
     * Server only; the request is dropped unless the caller is the living first passenger, jump
     * support exists, the cooldown has elapsed and no jump sequence is running.
     */
    public void requestJump(Player player, int barAmount) {
        if (this.level().isClientSide
                || this.isRemoved()
                || player == null
                || getFirstPassenger() != player
                || !player.isAlive()
                || !hasJumpGroundSupport()
                || this.jumpCooldown > 0
                || getJumpStage() != RollerSkateJumpStage.NONE) {
            return;
        }
        this.pendingJumpPower = RollerSkatePhysics.jumpPower(barAmount);
        this.jumpRequested = true;
    }

    /**
     * Mirrors requestJump's checks so the jump bar is offered only when a jump could start.
     */
    @Override
    public boolean canJump() {
        return !this.isRemoved()
                && this.jumpCooldown <= 0
                && getJumpStage() == RollerSkateJumpStage.NONE
                && getFirstPassenger() instanceof Player player
                && player.isAlive()
                && hasJumpGroundSupport();
    }

    /**
     * The bar amount is clamped to 0..100 before being converted to jump power.
     */
    @Override
    public void handleStartJump(int barAmount) {
        if (getFirstPassenger() instanceof Player player) {
            requestJump(player, Mth.clamp(barAmount, 0, 100));
        }
    }

    @Override
    public void handleStopJump() {
        // Jump power is taken when the jump starts; nothing happens on release.
    }

    /**
     * With no controlling passenger, movement comes only from tickMovement, which reads the
     * rider's input directly.
     */
    @Override
    public LivingEntity getControllingPassenger() {
        return null;
    }

    @Override
    public boolean shouldRiderSit() {
        return false;
    }

    /**
     * Checks run in order: players only, no spectators, one passenger, server equipment check,
     * then the swim remount exception, which skips the space check. Otherwise attached skates
     * refuse riders and the ridden box must fit.
     */
    @Override
    protected boolean canAddPassenger(Entity passenger) {
        if (!(passenger instanceof Player player)
                || player.isSpectator()
                || !getPassengers().isEmpty()) {
            return false;
        }
        if (!this.level().isClientSide && !this.equipment.canMount(player)) {
            return false;
        }
        if (this.swimRemounting
                && this.swimOwnerUuid != null
                && this.swimOwnerUuid.equals(player.getUUID())) {
            return true;
        }
        if (isSwimAttached()) {
            return false;
        }
        // The box is shrunk by 0.001 so touching neighbouring blocks does not count as a
        // collision.
        EntityDimensions ridingDimensions = riddenDimensions(player);
        return this.level().noCollision(this, ridingDimensions.makeBoundingBox(position()).deflate(1.0E-3));
    }

    /**
     * Example: a 0.6 by 1.8 player gives width max(0.65, 0.6) = 0.65 and height max(0.25, 0.28125
     * + 1.8) = 2.08125.
     */
    private EntityDimensions riddenDimensions(Entity passenger) {
        return EntityDimensions.fixed(
                Math.max(WIDTH, passenger.getBbWidth()),
                Math.max(IDLE_HEIGHT, (float) FOOT_HEIGHT + passenger.getBbHeight())
        );
    }

    /**
     * Swim-attached skates shrink to 0.1 by 0.1; empty skates use the idle size; ridden skates
     * cover the rider.
     */
    @Override
    public EntityDimensions getDimensions(Pose pose) {
        if (isSwimAttached()) {
            return EntityDimensions.fixed(0.1F, 0.1F);
        }
        Entity firstPassenger = getFirstPassenger();
        if (firstPassenger == null) {
            return EntityDimensions.fixed(WIDTH, IDLE_HEIGHT);
        }
        return riddenDimensions(firstPassenger);
    }

    /**
     * Returning false keeps the base class from shifting the position after a size change.
     */
    @Override
    public boolean fudgePositionAfterSizeChange(EntityDimensions oldDimensions) {
        // Keep the position unchanged when the dimensions change.
        return false;
    }

    private void updateRiderDimensions() {
        RideEntitySupport.refreshDimensionsIfChanged(this);
    }

    /**
     * The server equips the skates on the new player; dimensions are refreshed before positioning
     * so the rider uses the ridden size.
     */
    @Override
    protected void addPassenger(Entity passenger) {
        super.addPassenger(passenger);
        if (!this.level().isClientSide
                && passenger instanceof Player player) {
            this.equipment.equip(player);
        }
        refreshDimensions();
        this.positionRider(passenger);
    }

    /**
     * Clears motion, jump and animation state on every dismount. On the server, the item is
     * returned to the player unless recovery, a dimension transfer or removal is under way, or a
     * swim detach without Instant Return is running.
     */
    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        Vec3 velocity = getDeltaMovement();
        setDeltaMovement(0, velocity.y, 0);
        this.externallyPushed = false;
        this.entityData.set(SPEED_RATIO, 0F);
        this.entityData.set(SLOWDOWN_BLEND, 0F);
        this.entityData.set(BRAKING, false);
        setDriftTargets(RollerSkateDriftState.INACTIVE);
        this.jumpRequested = false;
        this.pendingJumpPower = 0F;
        this.jumpCooldown = 0;
        clearJumpSequence();
        if (!this.level().isClientSide) {
            resetAnimationSequence();
        }
        refreshDimensions();
        if (passenger instanceof Player player
                && !this.level().isClientSide
                && !this.recoveringItem
                && !this.transferringDimension
                && !this.isRemoved()
                && (!this.swimDetaching
                || this.hasEnchant(IWSEnchantmentRegistry.INSTANT_RETURN))) {
            // If worn skates cannot go back to the player's equipment, the ride is discarded.
            if (this.equipment.hasOwner() && !this.equipment.returnToEntity(player)) {
                discardEquipmentRide();
                return;
            }
            returnInstantlyTo(player);
        }
    }

    /**
     * The flag is reset in finally so a failed transfer does not block later item returns.
     */
    @Override
    public Entity changeDimension(DimensionTransition transition) {
        this.transferringDimension = true;
        try {
            return super.changeDimension(transition);
        } finally {
            this.transferringDimension = false;
        }
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(0D, FOOT_HEIGHT, 0D).add(passenger.getVehicleAttachmentPoint(this));
    }

    /**
     * Riders stand on the sole, and their body yaw follows the skates; walk animation speed is
     * zeroed since the legs are posed by the skate animation.
     */
    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!hasPassenger(passenger)) {
            return;
        }
        moveFunction.accept(passenger, getX(), getY() + FOOT_HEIGHT, getZ());
        if (passenger instanceof LivingEntity living) {
            // Align the rider's body with the skates.
            living.yBodyRotO = this.yRotO;
            living.yBodyRot = getYRot();
            living.walkAnimation.setSpeed(0F);
        }
    }

    /**
     * Tries the standard dismount offsets for the facing direction, skipping unloaded chunks, and
     * falls back to standing on the skate sole.
     */
    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        int[][] candidates = DismountHelper.offsetsForDirection(getDirection());
        for (int[] candidate : candidates) {
            BlockPos pos = blockPosition().offset(candidate[0], 0, candidate[1]);
            if (!this.level().hasChunkAt(pos)) {
                continue;
            }
            Vec3 safe = DismountHelper.findSafeDismountLocation(passenger.getType(), this.level(), pos, true);
            if (safe != null && DismountHelper.canDismountTo(this.level(), safe, passenger, Pose.STANDING)) {
                return safe;
            }
        }
        return position().add(0D, FOOT_HEIGHT, 0D);
    }

    /**
     * Sneak-use picks up empty skates on the server; normal use mounts them. Attached, occupied or
     * removed skates pass.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (isSwimAttached() || player.isSpectator() || this.isRemoved()) {
            return InteractionResult.PASS;
        }
        if (player.isSecondaryUseActive()) {
            if (isVehicle()) {
                return InteractionResult.PASS;
            }
            if (!this.level().isClientSide) {
                recoverTo(player);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        if (isVehicle()) {
            return InteractionResult.PASS;
        }
        if (!this.level().isClientSide) {
            return player.startRiding(this)
                    ? InteractionResult.CONSUME
                    : InteractionResult.FAIL;
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Worn, ridden, attached or already recovering skates are not picked up; Instant Return is
     * tried before the normal recovery.
     */
    private void recoverTo(Player player) {
        if (this.recoveringItem
                || this.isRemoved()
                || isVehicle()
                || isSwimAttached()
                || this.equipment.hasOwner()) {
            return;
        }
        if (returnInstantlyTo(player)) {
            return;
        }
        this.recoveringItem = true;
        RideItemActions.recover(this, player, getItemStack());
    }

    /**
     * Returns true when the skates were dealt with, either discarded because equipment return
     * failed or returned to the inventory, and false when the enchantment is missing or another
     * path is already under way.
     */
    private boolean returnInstantlyTo(Player player) {
        if (this.level().isClientSide
                || this.recoveringItem
                || this.isRemoved()
                || this.transferringDimension
                || !hasEnchant(IWSEnchantmentRegistry.INSTANT_RETURN)) {
            return false;
        }
        if (this.equipment.hasOwner() && !this.equipment.returnToEntity(player)) {
            discardEquipmentRide();
            return true;
        }
        this.recoveringItem = true;
        InstantRideReturn.returnToInventory(player, getItemStack());
        if (isSwimAttached()) {
            releaseSwimmingPose(player);
        }
        ejectPassengers();
        discard();
        return true;
    }

    /**
     * Step height comes from RideStepPolicy, given whether Clambering is present.
     */
    @Override
    public float maxUpStep() {
        return RideStepPolicy.height(
                super.maxUpStep(),
                hasEnchant(IWSEnchantmentRegistry.CLAMBERING)
        );
    }

    @Override
    public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
        // Only water allows staying mounted while submerged.
        return type == NeoForgeMod.WATER_TYPE.value();
    }

    @Override
    public boolean isPushedByFluid(FluidType type) {
        if (hasBenthic() && type == NeoForgeMod.WATER_TYPE.value()) {
            // Benthic skates are not pushed by water.
            return false;
        }
        return super.isPushedByFluid(type);
    }

    /**
     * A player's hit on empty skates recovers them; other damage to empty skates drops the item if
     * entity drops are on, then discards. Worn, attached or ridden skates take no damage.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (this.level().isClientSide
                || this.isRemoved()
                || this.recoveringItem
                || isSwimAttached()
                || this.equipment.hasOwner()
                || amount <= 0F
                || isInvulnerableTo(source)) {
            return false;
        }
        if (source.getEntity() instanceof Player player && !isVehicle()) {
            recoverTo(player);
            return true;
        }
        if (isVehicle()) {
            return false;
        }
        this.recoveringItem = true;
        ItemStack drop = getItemStack().copyWithCount(1);
        if (this.level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) {
            spawnAtLocation(drop);
        }
        discard();
        return true;
    }

    /**
     * The empty override skips the base class's fall handling, so falling adds no fall damage
     * processing to the skates.
     */
    @Override
    protected void checkFallDamage(
            double y,
            boolean onGround,
            BlockState state,
            BlockPos pos
    ) {
    }

    /**
     * Attached skates cannot be picked or collided with, so they do not get in the swimming
     * player's way.
     */
    @Override
    public boolean isPickable() {
        return !this.isRemoved() && !isSwimAttached();
    }

    @Override
    public boolean canBeCollidedWith() {
        return !this.isRemoved() && !isSwimAttached();
    }

    @Override
    public boolean isPushable() {
        return !this.isRemoved() && !isSwimAttached() && !isVehicle();
    }

    /**
     * Marks the push so the next riderless movement tick keeps the new horizontal velocity.
     */
    @Override
    public void push(Entity entity) {
        if (!isPushable()
                || entity == null
                || isPassengerOfSameVehicle(entity)) {
            return;
        }
        super.push(entity);
        this.externallyPushed = true;
    }

    /**
     * Searches a box 0.08 larger than the skates for a fast ride.
     */
    private boolean collidesWithFastRide() {
        AABB inflatedBounds = getBoundingBox().inflate(0.08D);
        List<Entity> nearby = this.level().getEntities(this, inflatedBounds, this::isFastRideCollision);
        return !nearby.isEmpty();
    }

    /**
     * Skateboard parts are judged by their parent board; a pogo counts as fast at a horizontal
     * speed of 0.408 or more.
     */
    private boolean isFastRideCollision(Entity entity) {
        if (entity instanceof SkateboardPartEntity part) {
            return isFastSkateboard(part.getParent());
        }
        if (entity instanceof SkateboardEntity skateboard) {
            return isFastSkateboard(skateboard);
        }
        return entity instanceof PogoStickEntity pogo
                && pogo.getDeltaMovement().horizontalDistance()
                >= 0.408;
    }

    /**
     * A board counts as fast only when its inertia indicator is at least 0.85 and its horizontal
     * speed is at least 0.2.
     */
    private boolean isFastSkateboard(SkateboardEntity skateboard) {
        return skateboard != null
                && !skateboard.isRemoved()
                && skateboard.getInertiaIndicatorProgress() >= 0.85F
                && skateboard.getDeltaMovement().horizontalDistance()
                >= 0.2;
    }

    /**
     * Style blending always advances first. A stopped or riderless ride resets the sequence; an
     * overcaffeinated rider stays on the starting style; coasting or slowing down pauses it;
     * otherwise the tick advances and the style may switch.
     */
    private void updateAnimationSequence(
            Player rider,
            double forwardInput,
            double speed,
            boolean steering
    ) {
        advanceStyleTransition();

        boolean actuallyMoving = rider != null && speed > GLIDE_MIN_SPEED;
        if (!actuallyMoving) {
            // Without a moving rider the sequence returns to its start.
            if (this.entityData.get(ANIMATION_SEQUENCE_TICK) != 0
                    || getStyle() != RollerSkateAnimationSequence.STARTING_ANIMATION
                    || this.lastAnimationSpeed >= 0D) {
                resetAnimationSequence();
            }
            return;
        }

        if (RideCaffeineEffects.isOvercaffeinated(rider)) {
            // Overcaffeinated riders stay on the starting style with a capped sequence tick.
            setAnimationStyle(RollerSkateAnimationSequence.STARTING_ANIMATION);
            int sequenceTick = this.entityData.get(ANIMATION_SEQUENCE_TICK);
            if (forwardInput > 0.01D) {
                sequenceTick = RollerSkateAnimationSequence.nextSequenceTick(sequenceTick, false);
            }
            // The sequence tick is capped at 80 and the countdown kept at 20 or more while
            // overcaffeinated.
            this.entityData.set(ANIMATION_SEQUENCE_TICK, Math.min(
                    sequenceTick,
                    80
            ));
            this.styleSwitchCountdown = Math.max(this.styleSwitchCountdown, 20);
            this.lastAnimationSpeed = speed;
            return;
        }

        boolean coasting = RollerSkateAnimationSequence.isCoasting(
                forwardInput,
                speed,
                GLIDE_MIN_SPEED
        );
        // Coasting freezes the sequence but records the speed for the next slowdown check.
        if (coasting) {
            this.lastAnimationSpeed = speed;
            return;
        }

        if (RollerSkateAnimationSequence.shouldPauseForSlowdown(
                this.lastAnimationSpeed,
                speed,
                steering,
                forwardInput,
                coasting
        )) {
            this.lastAnimationSpeed = speed;
            return;
        }

        int sequenceTick = RollerSkateAnimationSequence.nextSequenceTick(this.entityData.get(ANIMATION_SEQUENCE_TICK), coasting);
        this.entityData.set(ANIMATION_SEQUENCE_TICK, sequenceTick);
        // The switch countdown only runs down while on the starting style.
        if (getStyle() == RollerSkateAnimationSequence.STARTING_ANIMATION) {
            this.styleSwitchCountdown = Math.max(0, this.styleSwitchCountdown - 1);
        }
        setAnimationStyle(RollerSkateAnimationSequence.nextStyle(getStyle(), sequenceTick, this.styleSwitchCountdown));
        this.lastAnimationSpeed = speed;
    }

    /**
     * Braking targets full blend; coasting holds at least the current blend while rising toward
     * the speed-based target; anything else falls to zero. The value moves by 0.2 per tick.
     */
    private void updateSlowdownBlend(
            Player rider,
            double forwardInput,
            double speed,
            boolean onGround
    ) {
        boolean braking = rider != null && onGround && forwardInput < -0.01D;
        this.entityData.set(BRAKING, braking);
        if (rider == null) {
            this.entityData.set(SLOWDOWN_BLEND, 0F);
            return;
        }
        boolean coasting = onGround && RollerSkateAnimationSequence.isCoasting(
                forwardInput,
                speed,
                GLIDE_MIN_SPEED
        );
        float current = this.entityData.get(SLOWDOWN_BLEND);
        float target = braking
                ? 1F
                : coasting
                ? Math.max(current, RollerSkateAnimationSequence.slowdownBlendTarget(
                RollerSkatePhysics.speedRatio(speed),
                true,
                false
        ))
                : 0F;
        this.entityData.set(SLOWDOWN_BLEND, RollerSkateAnimationSequence.approachBlend(
                current,
                target,
                SLOWDOWN_BLEND_STEP
        ));
    }

    public boolean isBraking() {
        return this.entityData.get(BRAKING);
    }

    public float getBrakingBlend(float partialTick) {
        return Mth.clamp(Mth.lerp(
                Mth.clamp(partialTick, 0F, 1F),
                this.previousBrakingBlend,
                this.renderBrakingBlend
        ), 0F, 1F);
    }

    public float getSlowdownBlend(float partialTick) {
        return Mth.clamp(Mth.lerp(
                Mth.clamp(partialTick, 0F, 1F),
                this.previousSlowdownBlend,
                this.renderSlowdownBlend
        ), 0F, 1F);
    }

    public float getSlowdownSpeedRatio(float partialTick) {
        return Mth.clamp(Mth.lerp(
                Mth.clamp(partialTick, 0F, 1F),
                this.previousSpeedRatio,
                this.renderSpeedRatio
        ), 0F, 1F);
    }

    /**
     * Steering means sideways input, the rider's yaw changing by more than 0.1 degree in a tick,
     * or the rider facing more than 0.5 degree away from the skates.
     */
    private boolean isSteering(Player rider) {
        return Math.abs(rider.xxa) > 0.01F
                || Math.abs(RollerSkatePhysics.wrapDegrees(rider.getYRot() - rider.yRotO)) > 0.1D
                || Math.abs(RollerSkatePhysics.wrapDegrees(rider.getYRot() - this.getYRot())) > 0.5D;
    }

    /**
     * Also draws a fresh random countdown and clears braking, so each new start begins on the
     * starting style.
     */
    private void resetAnimationSequence() {
        this.entityData.set(ANIMATION_SEQUENCE_TICK, 0);
        this.styleSwitchCountdown = RollerSkateAnimationSequence.firstStyleInterval(randomStyleInterval());
        setAnimationStyle(RollerSkateAnimationSequence.STARTING_ANIMATION);
        this.lastAnimationSpeed = -1D;
        this.entityData.set(BRAKING, false);
    }

    /**
     * Same-style calls do nothing; otherwise the revision and stamp advance and the blend restarts
     * from tick zero.
     */
    private void setAnimationStyle(RollerSkateStyle nextStyle) {
        RollerSkateStyle currentStyle = getStyle();
        if (currentStyle == nextStyle) {
            return;
        }
        this.entityData.set(STYLE_FROM, currentStyle.id());
        this.entityData.set(STYLE, nextStyle.id());
        this.styleTargetRevision++;
        this.entityData.set(STYLE_TARGET_STAMP, RollerSkateStyleTransition.stamp(
                this.styleTargetRevision,
                nextStyle
        ));
        // A new style starts a fresh blend.
        this.entityData.set(STYLE_TRANSITION_TICK, 0);
    }

    /**
     * Once the transition tick reaches STYLE_TRANSITION_TICKS, STYLE_FROM is set to STYLE, so
     * getStyleBlend returns 1.
     */
    private void advanceStyleTransition() {
        int transitionTick = this.entityData.get(STYLE_TRANSITION_TICK);
        if (transitionTick >= RollerSkateAnimationSequence.STYLE_TRANSITION_TICKS) {
            if (!this.entityData.get(STYLE_FROM).equals(this.entityData.get(STYLE))) {
                this.entityData.set(STYLE_FROM, this.entityData.get(STYLE));
            }
            return;
        }
        this.entityData.set(STYLE_TRANSITION_TICK, ++transitionTick);
        if (transitionTick >= RollerSkateAnimationSequence.STYLE_TRANSITION_TICKS) {
            this.entityData.set(STYLE_FROM, this.entityData.get(STYLE));
        }
    }

    /**
     * nextInt(61) gives 0..60, so intervals fall in 100..160 ticks.
     */
    private int randomStyleInterval() {
        return 100 + this.random.nextInt(61);
    }

    /**
     * Example: -0.25 gives -0.25 % 1 = -0.25, then 0.75; 1.25 gives 0.25.
     */
    private static float normalizePhase(float phase) {
        float wrapped = phase % 1F;
        return wrapped < 0F ? wrapped + 1F : wrapped;
    }

    /**
     * Without a wrap, the point must lie in (previous, current]. After a wrap, the point was
     * crossed either before reaching 1 or after restarting from 0.
     */
    private static boolean crossedStridePoint(float previous, float current, float point) {
        if (current >= previous) {
            return previous < point && current >= point;
        }
        // The phase wrapped from near 1 back to zero this server tick.
        return previous < point || current >= point;
    }

}
