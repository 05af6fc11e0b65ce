/*
 * Runs a rideable pogo stick: the server's tickMovement picks a support each tick (an entity top,
 * a water surface or a block), then runs the spring, the balance check, steering, collision with
 * other rides and landing effects, and moves the entity. The server publishes compression, lean,
 * balance, stall and squish through synced data. Each tick, both sides copy compression and lean
 * into render fields, while the client only interpolates toward server positions. Per-run state is
 * cleared by setActive(false), requestStart, loading and dimension change, so any new field needs
 * resetting in each of those places. The mount's item stack is kept in synced data and turns back
 * into an item through breakIntoItem, recoverTo or returnInstantlyTo.
 */
package brarano.server.entity.pogo;

import brarano.BraranoMod;
import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.entity.InstantRideReturn;
import brarano.server.entity.RideEntitySupport;
import brarano.server.entity.RideItemActions;
import brarano.server.entity.RideStepPolicy;
import brarano.server.entity.WaterSurfaceMath;
import brarano.server.entity.WaterSurfaceSupport;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.PogoStickItem;
import brarano.server.misc.IWSSoundRegistry;
import brarano.server.potion.RideCaffeineEffects;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public final class PogoStickEntity extends Entity {
	/**
	 * Synced so client-side checks such as hasSurfing in canBeRiddenUnderFluidType, and
	 * getPickResult, see the same enchantments as the server.
	 */
	private static final EntityDataAccessor<ItemStack> STACK =
			SynchedEntityData.defineId(PogoStickEntity.class, EntityDataSerializers.ITEM_STACK);
	/**
	 * Spring compression shown by the renderer; tickMovement sets 1 on a launch and at least 0.5
	 * on a landing tick.
	 */
	private static final EntityDataAccessor<Float> COMPRESSION =
			SynchedEntityData.defineId(PogoStickEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Speed as a fraction of PogoTuning.MAX_SPEED, capped at 1 and 0 when not active.
	 */
	private static final EntityDataAccessor<Float> LEAN =
			SynchedEntityData.defineId(PogoStickEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Boolean> ACTIVE =
			SynchedEntityData.defineId(PogoStickEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Tilt kept in the range -1 to 1; tickBalance dismounts the rider once its size stays at or
	 * above the fail threshold long enough.
	 */
	private static final EntityDataAccessor<Float> BALANCE =
			SynchedEntityData.defineId(PogoStickEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Set while the pogo sits on a forbidden surface; the client counts stallVisualTicks from it.
	 */
	private static final EntityDataAccessor<Boolean> STALLED =
			SynchedEntityData.defineId(PogoStickEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Stays true for PogoTuning.DRAMATIC_SQUISH_TICKS server ticks after a landing that
	 * dramaticSquishFall accepts.
	 */
	private static final EntityDataAccessor<Boolean> DRAMATIC_SQUISH =
			SynchedEntityData.defineId(PogoStickEntity.class, EntityDataSerializers.BOOLEAN);

	private final PogoSpring spring = new PogoSpring();
	/**
	 * Client-side count of ticks left to reach the target position; 0 means no interpolation is
	 * pending.
	 */
	private int interpolationSteps;
	private double targetX;
	private double targetY;
	private double targetZ;
	private float targetYaw;
	/**
	 * The previous and render pairs let getCompression and getLean blend between the last two
	 * ticks by partial tick.
	 */
	private float previousCompression;
	private float renderCompression;
	private float previousLean;
	private float renderLean;
	/**
	 * Set before the stack is dropped, recovered or returned, so a later hurt, breakIntoItem or
	 * recoverTo call in the same tick cannot hand out a second item.
	 */
	private boolean recoveringItem;
	/**
	 * True only while super.changeDimension runs, so passengers removed during the transfer do not
	 * trigger returnInstantlyTo.
	 */
	private boolean transferringDimension;
	/**
	 * With the id starting at -1, the first rebound against any ride passes canReboundFromRide
	 * through the id comparison.
	 */
	private long lastRideReboundTick = Long.MIN_VALUE;
	private int lastRideReboundId = -1;
	/**
	 * Launches since the rider started; the count sets the base launch speed, the balance pressure
	 * and getBounceProgress.
	 */
	private int completedLaunches;
	/**
	 * Bit 1 means left is held and bit 2 means right is held.
	 */
	private int balanceInputMask;
	private int balanceFailTicks;
	/**
	 * Ticks since the last balance packet; after more than 10, tickBalance treats the input as
	 * released.
	 */
	private int balanceInputPacketTicks;
	/**
	 * Either 1 or -1: the side the balance drifts toward.
	 */
	private int balancePullDirection = 1;
	private double balanceVelocity;
	/**
	 * Stalled ticks on a forbidden surface; the rider is dismounted once
	 * forbiddenSurfaceDismountDue accepts the count.
	 */
	private int forbiddenSurfaceTicks;
	/**
	 * Client-only counter capped at 80 ticks; getStallVisualProgress reaches 1 after 15.
	 */
	private int stallVisualTicks;
	private int dramaticSquishTicks;
	/**
	 * NaN means unknown, for example after a start, a load or a dimension change; lower-landing
	 * bonuses and fall protection need a finite value.
	 */
	private double lastLaunchGroundY = Double.NaN;
	/**
	 * Highest Y since the last ground contact, used as the top of a drop when measuring fall
	 * height on landing.
	 */
	private double airbornePeakY = Double.NaN;
	/**
	 * Extra launch speed earned by landing below the last launch height; it is added on the next
	 * launch, decayed after it, and zeroed on poor terrain.
	 */
	private double fallBounceSpeed;

	/**
	 * Set after a mace impact on a mob; while it is set, vertical motion uses PogoMaceFlight, and
	 * support probes are skipped while rising.
	 */
	private boolean windBurstFlight;

	public PogoStickEntity(EntityType<? extends PogoStickEntity> type, Level level) {
		super(type, level);
		// Marks the entity as blocking block placement in its space, as it does for other solid
		// entities.
		this.blocksBuilding = true;
		this.setItemStack(new ItemStack(IWSItemRegistry.POGO_STICK.get()));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(STACK, ItemStack.EMPTY);
		builder.define(COMPRESSION, 0.0F);
		builder.define(LEAN, 0.0F);
		builder.define(ACTIVE, false);
		builder.define(BALANCE, 0.0F);
		builder.define(STALLED, false);
		builder.define(DRAMATIC_SQUISH, false);
	}

	public ItemStack getItemStack() {
		ItemStack stack = this.entityData.get(STACK);
		return stack.isEmpty() ? new ItemStack(IWSItemRegistry.POGO_STICK.get()) : stack;
	}

	public void setItemStack(ItemStack stack) {
		// Only pogo stick items are stored, reduced to a count of 1; any other item is replaced by
		// a plain pogo stick, so the stack always matches this entity.
		ItemStack stored = stack.getItem() instanceof PogoStickItem
				? stack.copyWithCount(1)
				: new ItemStack(IWSItemRegistry.POGO_STICK.get());
		this.entityData.set(STACK, stored);
	}

	public boolean isActive() {
		return this.entityData.get(ACTIVE);
	}

	/**
	 * Runs on the server only, for a living rider who is a passenger of this pogo, and only when
	 * it is not already active; it starts a fresh run.
	 */
	public void requestStart(Player player) {
		if (this.level().isClientSide || player == null || !this.hasPassenger(player) || !player.isAlive()
				|| this.isActive()) {
			return;
		}
		this.entityData.set(ACTIVE, true);
		this.completedLaunches = 0;
		this.balanceInputMask = 0;
		this.balanceFailTicks = 0;
		this.balanceInputPacketTicks = 0;
		// The first drift side is random, so a run does not always tip the same way.
		this.balancePullDirection = this.random.nextBoolean() ? 1 : -1;
		this.balanceVelocity = 0.0;
		this.forbiddenSurfaceTicks = 0;
		this.dramaticSquishTicks = 0;

		// Height tracking starts fresh with each start.
		this.lastLaunchGroundY = Double.NaN;
		this.airbornePeakY = Double.NaN;
		this.fallBounceSpeed = 0.0;
		this.windBurstFlight = false;
		this.entityData.set(STALLED, false);
		this.entityData.set(DRAMATIC_SQUISH, false);
		this.entityData.set(BALANCE, 0.0F);
	}

	/**
	 * Only the two low bits survive; for example a mask of 7 is stored as 3, left and right
	 * together.
	 */
	public void requestBalanceInput(Player player, int mask) {
		if (this.level().isClientSide || player == null || !this.hasPassenger(player) || !player.isAlive()
				|| !this.isActive()) {
			return;
		}
		this.balanceInputMask = mask & 3;
		// Restarts the expiry timer that tickBalance checks.
		this.balanceInputPacketTicks = 0;
	}

	public float getBalance() {
		return this.entityData.get(BALANCE);
	}

	/**
	 * True when the rider has only the high-octane effect; tickBalance then holds the balance at
	 * 0.
	 */
	public boolean isBalanceFree() {
		return RideCaffeineEffects.hasOnlyHighOctane(this.getFirstPassenger());
	}

	public boolean isStalled() {
		return this.entityData.get(STALLED);
	}

	public boolean isDramaticSquish() {
		return this.entityData.get(DRAMATIC_SQUISH);
	}

	/**
	 * For example 7 ticks plus a partial tick of 0.5 gives 0.5; the value is clamped at 1 from
	 * tick 15.
	 */
	public float getStallVisualProgress(float partialTick) {
		return Mth.clamp((this.stallVisualTicks + partialTick) / 15.0F, 0.0F, 1.0F);
	}

	public float getBounceProgress() {
		return (float) PogoPhysics.bounceProgress(this.completedLaunches);
	}

	/**
	 * Turning off clears the spring, the synced visuals and every per-run field; turning on only
	 * sets the flag, so requestStart does its own reset.
	 */
	private void setActive(boolean active) {
		this.entityData.set(ACTIVE, active);
		if (!active) {
			this.spring.reset();
			this.entityData.set(COMPRESSION, 0.0F);
			this.entityData.set(LEAN, 0.0F);
			this.entityData.set(BALANCE, 0.0F);
			this.completedLaunches = 0;
			this.balanceInputMask = 0;
			this.balanceFailTicks = 0;
			this.balanceInputPacketTicks = 0;
			this.balanceVelocity = 0.0;
			this.forbiddenSurfaceTicks = 0;
			this.stallVisualTicks = 0;
			this.dramaticSquishTicks = 0;
			this.lastLaunchGroundY = Double.NaN;
			this.airbornePeakY = Double.NaN;
			this.fallBounceSpeed = 0.0;
			this.windBurstFlight = false;
			this.entityData.set(STALLED, false);
			this.entityData.set(DRAMATIC_SQUISH, false);
		}
	}

	public boolean hasEarthcrosser() {
		return this.hasEnchant(IWSEnchantmentRegistry.EARTHCROSSER);
	}

	public boolean hasSurfing() {
		return this.hasEnchant(IWSEnchantmentRegistry.SURFING);
	}

	public boolean hasBenthic() {
		return this.hasEnchant(IWSEnchantmentRegistry.BENTHIC);
	}

	/**
	 * Scans the enchantments on the stored stack and returns true on the first entry of the given
	 * key with a level above 0.
	 */
	public boolean hasEnchant(ResourceKey<Enchantment> enchantmentKey) {
		for (Object2IntMap.Entry<Holder<Enchantment>> enchantment : this
				.getItemStack().getTagEnchantments().entrySet()) {
			if (enchantment.getIntValue() > 0 && enchantment.getKey().is(enchantmentKey)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		// A missing stack tag parses to an empty stack, which setItemStack replaces with a plain
		// pogo stick.
		this.setItemStack(ItemStack.parseOptional(this.registryAccess(), tag.getCompound("PogoStack")));
		this.spring.reset();
		this.entityData.set(ACTIVE, tag.getBoolean("PogoActive"));
		// Loaded numbers are clamped to their working ranges so a hand-edited tag cannot start the
		// pogo out of range.
		this.completedLaunches = Math.max(0, tag.getInt("PogoLaunches"));
		this.entityData.set(BALANCE, Mth.clamp(tag.getFloat("PogoBalance"), -1.0F, 1.0F));
		this.balanceVelocity = PogoPhysics.clamp(tag.getDouble("PogoBalanceVelocity"), -PogoTuning.BALANCE_MAX_VELOCITY, PogoTuning.BALANCE_MAX_VELOCITY);
		// Any negative value loads as -1; zero, including a missing key, loads as 1.
		this.balancePullDirection = tag.getInt("PogoBalancePull") < 0 ? -1 : 1;
		this.fallBounceSpeed = PogoPhysics.clamp(tag.getDouble("PogoFallBounceSpeed"), 0.0, PogoTuning.MAX_FALL_BOUNCE_SPEED);
		// Wind flight is kept only for an active pogo.
		this.windBurstFlight = tag.getBoolean("PogoWindBurstFlight") && this.isActive();
		// Saved heights are not kept; air tracking restarts after loading.
		this.lastLaunchGroundY = Double.NaN;
		this.airbornePeakY = Double.NaN;
		this.dramaticSquishTicks = 0;
		this.entityData.set(DRAMATIC_SQUISH, false);
		// Clearing pending interpolation stops the loaded entity from drifting toward a target
		// that no longer applies.
		this.interpolationSteps = 0;
		this.resetFallDistance();
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// Heights and the squish timer are not written; readAdditionalSaveData rebuilds them as
		// unknown or cleared.
		tag.put("PogoStack", this.getItemStack().save(this.registryAccess()));
		tag.putBoolean("PogoActive", this.isActive());
		tag.putInt("PogoLaunches", this.completedLaunches);
		tag.putFloat("PogoBalance", this.getBalance());
		tag.putDouble("PogoBalanceVelocity", this.balanceVelocity);
		tag.putInt("PogoBalancePull", this.balancePullDirection);
		tag.putDouble("PogoFallBounceSpeed", this.fallBounceSpeed);
		tag.putBoolean("PogoWindBurstFlight", this.windBurstFlight);
	}

	@Override
	public void tick() {
		// Capturing last tick's values before anything changes gives getCompression and getLean
		// their start points.
		this.previousCompression = this.renderCompression;
		this.previousLean = this.renderLean;
		super.tick();
		if (this.isRemoved()) {
			return;
		}
		// Fall distance is cleared each tick so vanilla fall handling never builds up on the pogo.
		this.resetFallDistance();

		if (this.level().isClientSide) {
			this.stallVisualTicks = this.isStalled()
					? Math.min(this.stallVisualTicks + 1, 80)
					: 0;
			this.tickInterpolation();
			// A small particle every 8 ticks marks a free-balance ride.
			if (this.isActive() && !this.isStalled() && this.isBalanceFree() && this.tickCount % 8 == 0) {
				this.level().addParticle(ParticleTypes.HAPPY_VILLAGER, this.getX(), this.getY() + 0.12, this.getZ(),
						0.0, 0.015, 0.0);
			}
		} else {
			this.tickMovement();
		}
		// tickMovement can discard the entity, so the render copy and dimension refresh run only
		// when it still exists.
		if (!this.isRemoved()) {
			this.renderCompression = this.entityData.get(COMPRESSION);
			this.renderLean = this.entityData.get(LEAN);
			this.updateRiderDimensions();
		}
	}

	private void tickMovement() {
		// Only a Player counts as a rider; any other passenger leaves the pogo unoccupied.
		Player rider = this.getFirstPassenger() instanceof Player player ? player : null;
		final boolean occupied = rider != null && rider.isAlive();
		// The squish flag clears on the tick the counter reaches 0; a counter of 3 clears it on
		// the third tick.
		if (this.dramaticSquishTicks > 0 && --this.dramaticSquishTicks == 0) {
			this.entityData.set(DRAMATIC_SQUISH, false);
		}

		boolean surfing = this.hasSurfing();
		boolean benthic = this.hasBenthic();
		// Water without Surfing or Benthic breaks the pogo into its item and ends the tick.
		if (this.isInWaterOrBubble() && !surfing && !benthic) {
			this.breakIntoItem();
			return;
		}
		// Losing the rider, or the rider dying, ends the run.
		if (!occupied && this.isActive()) {
			this.setActive(false);
		}

		// Snow at the current position is cleared before the support probes run.
		this.breakSnowCover(this.getBoundingBox(), rider);

		boolean active = occupied && this.isActive();
		// Only lava sets this flag; water is handled through the Surfing and Benthic rules.
		boolean submerged = this.isInLava();
		final double terrainSlowdownStrength =
				BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.get();
		// While rising after a mace impact, no support is sought, so the pogo cannot be caught by
		// the entity it just hit.
		boolean risingFromWindBurst = this.windBurstFlight && this.getDeltaMovement().y > 0.0;
		// Entity support is ignored only while rising from a wind burst.
		PogoEntitySupport.Contact entitySupport = risingFromWindBurst
				? null
				: PogoEntitySupport.findStanding(this.level(), this);
		boolean entityGrounded = entitySupport != null;
		if (entityGrounded) {
			// Small gaps are snapped closed: with minY 64.05 and an entity top at 64.0 the
			// correction is -0.05, so the pogo moves down. Gaps over 0.14 are left alone, and gaps
			// under 1.0E-7 are skipped to avoid needless moves.
			double correction = entitySupport.topY() - this.getBoundingBox().minY;
			if (Math.abs(correction) <= 0.14 && Math.abs(correction) > 1.0E-7) {
				this.setPos(this.getX(), this.getY() + correction, this.getZ());
			}
			this.setOnGround(true);
		}
		// Water is checked only with Surfing and when no entity support was found, so entity
		// support takes priority.
		WaterSurfaceSupport.Contact waterSupport = risingFromWindBurst || entityGrounded || !surfing
				? null
				: WaterSurfaceSupport.findStanding(this.level(), this.getBoundingBox(), 0.14);
		boolean waterGrounded = waterSupport != null;
		if (waterGrounded) {
			double correction = waterSupport.surfaceY() - this.getBoundingBox().minY;
			if (Math.abs(correction) <= 0.14 && Math.abs(correction) > 1.0E-7) {
				this.setPos(this.getX(), this.getY() + correction, this.getZ());
			}
			this.setOnGround(true);
		}

		PogoGroundProbe.Support blockSupport = PogoGroundProbe.sample(this.level(), this);
		// Block support is also ignored while rising from a wind burst.
		boolean blockGrounded = !risingFromWindBurst && this.onGround() && blockSupport.supported() && !waterGrounded;
		boolean groundedBeforeMove = entityGrounded || waterGrounded || blockGrounded;
		// Drops a ground flag left from the last move when no support qualifies now.
		if (!groundedBeforeMove && this.onGround()) {
			this.setOnGround(false);
		}
		// Entity and water contacts count as plain, allowed support.
		PogoGroundProbe.Support support = entityGrounded || waterGrounded
				? new PogoGroundProbe.Support(true, false, false)
				: (blockGrounded ? blockSupport : PogoGroundProbe.Support.NONE);
		// Rough ground that PogoPhysics judges poor cancels any stored fall bonus.
		boolean poorTerrain = support.supported()
				&& PogoPhysics.poorTerrain(support.rough(), terrainSlowdownStrength);
		if (poorTerrain) {
			this.fallBounceSpeed = 0.0;
		}
		boolean allowed = PogoPhysics.canBounce(support.supported(), support.rough(),
				this.hasEarthcrosser(), submerged, support.forbidden(), terrainSlowdownStrength);
		// An active pogo on a forbidden surface stalls and skips balance and movement for the
		// whole tick.
		if (active && support.forbidden()) {
			this.tickForbiddenSurface(rider);
			return;
		}
		// Any tick off a forbidden surface ends the stall and its dismount countdown.
		if (this.isStalled()) {
			this.clearForbiddenSurfaceStall();
		}
		// Protection is decided from the last launch height; while it is NaN, the check is up to
		// PogoPhysics.
		boolean lowerFallProtected = active
				&& PogoPhysics.lowerFallProtected(this.getY(), this.lastLaunchGroundY,
						this.getDeltaMovement().y, groundedBeforeMove);
		// True means the rider fell off, so the rest of the tick is skipped.
		if (active && this.tickBalance(rider, lowerFallProtected)) {
			return;
		}

		// Only an active rider steers.
		final PogoPhysics.Wish wish;
		if (active) {
			// Steering uses the rider's yaw and forward input, with sideways input passed as 0.
			wish = PogoPhysics.wish(rider.getYRot(), 0.0, rider.zza);
		} else {
			wish = new PogoPhysics.Wish(0.0, 0.0, 0.0);
		}

		Vec3 previous = this.getDeltaMovement();
		// Ground contact resets the peak to the current Y, and airborne ticks keep the highest Y;
		// launching at 64 and rising to 67 leaves a peak of 67.
		if (occupied) {
			if (groundedBeforeMove) {
				// Ground contact resets the peak of the current drop.
				this.airbornePeakY = this.getY();
			} else if (!Double.isFinite(this.airbornePeakY) || this.getY() > this.airbornePeakY) {
				this.airbornePeakY = this.getY();
			}
		} else {
			this.airbornePeakY = Double.NaN;
		}

		PogoPhysics.Horizontal horizontal = PogoPhysics.steer(previous.x, previous.z, wish,
				groundedBeforeMove, allowed, submerged, active);
		// The spring reports a launch on the tick it fires.
		boolean launched = this.spring.tick(groundedBeforeMove, allowed, active);
		// The base speed uses the count before the increment below, so the first launch uses count
		// 0 and the next uses 1. The stored fall bonus is combined into this launch and then
		// decayed.
		double baseLaunchSpeed = launched ? PogoPhysics.bounceSpeedForLaunch(this.completedLaunches) : 0.0;
		double launchSpeed = launched
				? PogoPhysics.launchSpeed(baseLaunchSpeed, this.fallBounceSpeed)
				: 0.0;
		if (launched) {
			this.windBurstFlight = false;
			// Remember the ground height of this launch.
			this.lastLaunchGroundY = this.getY();
			this.fallBounceSpeed = PogoPhysics.decayFallBounceSpeed(this.fallBounceSpeed, baseLaunchSpeed);
			this.completedLaunches++;
		}
		// On a launch, the launch speed drives the vertical motion. While resting on an entity or
		// water top, vertical motion is 0. Otherwise wind flight uses the mace flight curve and
		// normal flight uses plain gravity.
		double vertical = launched
				? PogoPhysics.vertical(previous.y, launchSpeed, submerged, this.isNoGravity())
				: (!entityGrounded && !waterGrounded
						? (this.windBurstFlight
								? PogoMaceFlight.vertical(previous.y, submerged, this.isNoGravity())
								: PogoPhysics.vertical(previous.y, 0.0, submerged, this.isNoGravity()))
						: 0.0);
		if (occupied) {
			// The body turns toward the rider's yaw by at most MAX_YAW_STEP degrees per tick.
			this.setYRot(PogoPhysics.approachYaw(this.getYRot(), rider.getYRot(), PogoTuning.MAX_YAW_STEP));
		}
		this.setXRot(0.0F);
		if (launched) {
			this.setOnGround(false);
			this.playSound(IWSSoundRegistry.POGO_STICK_BOUNCE_UP.get(), 0.85F, 1.0F);
		}

		Vec3 requested = new Vec3(horizontal.x(), vertical, horizontal.z());
		// On a ride hit, horizontal motion is cut to just short of the contact; a fraction of 0.5
		// keeps 0.4999 of it, and vertical motion is unchanged. The rebound is applied after the
		// move.
		PogoRideCollision.Contact rideContact = PogoRideCollision.find(this.level(), this, requested);
		PogoPhysics.Horizontal rideRebound = null;
		if (rideContact != null) {
			PogoRideCollisionMath.Contact hit = rideContact.hit();
			rideRebound = PogoRideCollisionMath.rebound(horizontal.x(), horizontal.z(),
					rideContact.rideMotion().x, rideContact.rideMotion().z,
					hit.normalX(), hit.normalZ());
			this.markRideRebound(rideContact.ride());
			double fraction = Math.max(0.0, hit.fraction() - 0.0001);
			requested = new Vec3(requested.x * fraction, requested.y, requested.z * fraction);
		}
		// Landing tops are sought only while airborne; if both an entity and water are found, the
		// entity wins unless its top is lower.
		PogoEntitySupport.Contact landingEntitySupport = groundedBeforeMove
				? null
				: PogoEntitySupport.findLanding(this.level(), this, requested);
		WaterSurfaceSupport.Contact landingWaterSupport = groundedBeforeMove || !surfing
				? null
				: WaterSurfaceSupport.findLanding(this.level(), this.getBoundingBox(),
						requested, 0.04);
		boolean landingOnEntitySurface = landingEntitySupport != null
				&& (landingWaterSupport == null || landingEntitySupport.topY() >= landingWaterSupport.surfaceY());
		boolean landingOnWaterSurface = landingWaterSupport != null && !landingOnEntitySurface;
		if (landingOnEntitySurface) {
			// Entity tops are not collision shapes; clip the descent at the top plane.
			double clampedY = PogoEntitySupportMath.clampDownwardMotion(
					this.getBoundingBox().minY, requested.y, landingEntitySupport.topY());
			requested = new Vec3(requested.x, clampedY, requested.z);
		} else if (landingOnWaterSurface) {
			double clampedY = WaterSurfaceMath.clampDownwardMotion(
					this.getBoundingBox().minY, requested.y, landingWaterSupport.surfaceY(), 0.04);
			requested = new Vec3(requested.x, clampedY, requested.z);
		}
		// The swept path, grown slightly, is the area checked for snow and for loaded chunks.
		AABB nextBounds = this.getBoundingBox().expandTowards(requested).inflate(0.001);
		this.breakSnowCover(nextBounds, rider);
		// If any chunk on the path is unloaded, the pogo stops in place for this tick.
		if (!this.level().hasChunksAt(BlockPos.containing(nextBounds.minX, nextBounds.minY, nextBounds.minZ),
				BlockPos.containing(nextBounds.maxX, nextBounds.maxY, nextBounds.maxZ))) {
			this.setDeltaMovement(Vec3.ZERO);
			this.spring.reset();
			this.entityData.set(COMPRESSION, 0.0F);
			this.entityData.set(LEAN, 0.0F);
			return;
		}

		Vec3 before = this.position();
		// Motion is stored before the move so that block effects applied during it can be read
		// back below.
		this.setDeltaMovement(requested);
		this.move(MoverType.SELF, requested);
		// The move can discard the entity, for example through block interactions.
		if (this.isRemoved()) {
			return;
		}
		// A landing counts only if the pogo still lies over the entity, or is within 0.05 of the
		// water surface, after the move.
		boolean landedOnEntity = landingOnEntitySurface
				&& PogoEntitySupport.stillOver(this, landingEntitySupport);
		boolean landedOnWater = landingOnWaterSurface
				&& WaterSurfaceMath.standing(this.getBoundingBox().minY,
						landingWaterSupport.surfaceY(), 0.05);
		if (landedOnEntity || landedOnWater) {
			// Entity and water tops are not collision shapes, so ground state is set here.
			this.setOnGround(true);
		}
		if (occupied && !this.onGround()) {
			if (!Double.isFinite(this.airbornePeakY) || this.getY() > this.airbornePeakY) {
				this.airbornePeakY = this.getY();
			}
		}
		boolean contactedGround = this.verticalCollision || landedOnEntity || landedOnWater;
		// A landing needs an active rider, airborne start, contact and falling faster than 0.01
		// per tick, so small settles do not count.
		boolean landedThisTick = active && !groundedBeforeMove && contactedGround
				&& vertical < -0.01;
		Vec3 windBurstMotion = null;
		if (landedThisTick) {
			// Landing ends any wind-burst flight.
			this.windBurstFlight = false;
			this.playSound(IWSSoundRegistry.POGO_STICK_LANDING.get(), 0.9F, 1.0F);
			// Fall height runs from the peak to the landing Y; a NaN peak counts as no fall.
			double mountedFallBlocks = Double.isFinite(this.airbornePeakY)
					? Math.max(0.0, this.airbornePeakY - this.getY())
					: 0.0;
			if (PogoPhysics.dramaticSquishFall(mountedFallBlocks)) {
				this.beginDramaticSquish();
			}
			// A mob hit with a rider may return wind-burst motion and may discard the pogo.
			if (landedOnEntity && landingEntitySupport.entity() instanceof Mob mob && rider != null) {
				windBurstMotion = PogoMaceEffects.impact(this, rider, mob, mountedFallBlocks);
				if (this.isRemoved()) {
					return;
				}
			}
			// The drop ends at the landing height.
			this.airbornePeakY = this.getY();
			PogoGroundProbe.Support landedSupport = landedOnEntity || landedOnWater
					? new PogoGroundProbe.Support(true, false, false)
					: (this.onGround() ? PogoGroundProbe.sample(this.level(), this) : PogoGroundProbe.Support.NONE);
			// Landing on a forbidden surface stalls the pogo at once, with no motion and no
			// spring.
			if (landedSupport.forbidden()) {
				// Landing on a forbidden surface stalls the pogo.
				this.beginForbiddenSurfaceStall();
				this.setDeltaMovement(Vec3.ZERO);
				this.hasImpulse = true;
				this.entityData.set(COMPRESSION, 0.0F);
				this.entityData.set(LEAN, 0.0F);
				return;
			}
			boolean landedPoorTerrain = landedSupport.supported()
					&& PogoPhysics.poorTerrain(landedSupport.rough(), terrainSlowdownStrength);
			if (landedPoorTerrain) {
				this.fallBounceSpeed = 0.0;
			} else if (Double.isFinite(this.lastLaunchGroundY) && this.getY() < this.lastLaunchGroundY - PogoTuning.LOWER_LANDING_EPSILON) {
				double baseNextLaunch = PogoPhysics.bounceSpeedForLaunch(this.completedLaunches);
				double dropBelowLaunch = this.lastLaunchGroundY - this.getY();
				this.fallBounceSpeed = Math.max(this.fallBounceSpeed,
						PogoPhysics.fallBounceSpeed(baseNextLaunch, -vertical, dropBelowLaunch));
			}
		}

		// The real displacement shows which axes the move blocked.
		Vec3 actual = this.position().subtract(before);
		PogoPhysics.Horizontal clipped = PogoPhysics.clipHorizontal(horizontal, actual.x, actual.z);
		// Any vertical collision, including a ceiling, zeroes vertical speed for the next tick.
		double nextVertical = contactedGround ? 0.0 : vertical;
		Vec3 afterBlockEffects = this.getDeltaMovement();
		// An axis is zeroed only when a wall stopped it completely; otherwise the post-move
		// motion, with block effects, carries on.
		double nextX = this.horizontalCollision && clipped.x() == 0.0 ? 0.0 : afterBlockEffects.x;
		double nextZ = this.horizontalCollision && clipped.z() == 0.0 ? 0.0 : afterBlockEffects.z;
		PogoPhysics.Horizontal bounded = PogoPhysics.cap(nextX, nextZ);
		// A ride rebound replaces horizontal motion, except on axes a block cut short by more than
		// 1.0E-6.
		if (rideRebound != null) {
			bounded = PogoPhysics.cap(
					Math.abs(actual.x - requested.x) > 1.0E-6 ? 0.0 : rideRebound.x(),
					Math.abs(actual.z - requested.z) > 1.0E-6 ? 0.0 : rideRebound.z());
		}
		// Wind-burst motion overrides everything: flight restarts from this height, with a
		// released spring and no fall bonus.
		if (windBurstMotion != null) {
			this.windBurstFlight = true;
			this.spring.reset();
			this.lastLaunchGroundY = this.getY();
			this.airbornePeakY = this.getY();
			this.fallBounceSpeed = 0.0;
			this.setOnGround(false);
			nextVertical = windBurstMotion.y;
			bounded = PogoPhysics.cap(windBurstMotion.x, windBurstMotion.z);
		}
		this.setDeltaMovement(bounded.x(), nextVertical, bounded.z());
		this.hasImpulse = true;

		// Compression is shown full on a launch and at least half on a landing tick.
		float compression = launched ? 1.0F : this.spring.compression();
		if (landedThisTick) {
			compression = Math.max(compression, 0.5F);
		}
		this.entityData.set(COMPRESSION, compression);
		// For example, a speed of half MAX_SPEED gives a lean of 0.5.
		float lean = active
				? (float) Math.min(1.0, bounded.speed() / PogoTuning.MAX_SPEED)
				: 0.0F;
		this.entityData.set(LEAN, lean);
	}

	/**
	 * A different ride can always trigger a rebound; the same ride must wait at least 3 game
	 * ticks, server side only.
	 */
	boolean canReboundFromRide(Entity ride) {
		return !this.isRemoved()
				&& !this.level().isClientSide
				&& (this.lastRideReboundId != ride.getId()
						|| this.level().getGameTime() - this.lastRideReboundTick >= 3L);
	}

	/**
	 * Used when another ride strikes this pogo: it reflects the current horizontal motion against
	 * the hit normal, keeps the vertical motion and starts the same-ride cooldown.
	 */
	void reboundFromRide(Entity ride, Vec3 rideMotion, PogoRideCollisionMath.Contact hit) {
		if (!this.canReboundFromRide(ride)) {
			return;
		}
		Vec3 current = this.getDeltaMovement();
		PogoPhysics.Horizontal rebound = PogoRideCollisionMath.rebound(
				current.x, current.z, rideMotion.x, rideMotion.z,
				hit.normalX(), hit.normalZ());
		this.setDeltaMovement(rebound.x(), current.y, rebound.z());
		this.hasImpulse = true;
		this.markRideRebound(ride);
	}

	private void markRideRebound(Entity ride) {
		this.lastRideReboundId = ride.getId();
		this.lastRideReboundTick = this.level().getGameTime();
	}

	private void beginDramaticSquish() {
		this.dramaticSquishTicks = PogoTuning.DRAMATIC_SQUISH_TICKS;
		this.entityData.set(DRAMATIC_SQUISH, true);
	}

	/**
	 * The tick counter resets only on entering a stall, so repeated calls do not restart the
	 * dismount countdown.
	 */
	private void beginForbiddenSurfaceStall() {
		if (!this.isStalled()) {
			this.entityData.set(STALLED, true);
			this.forbiddenSurfaceTicks = 0;
		}
		this.spring.reset();
		this.setDeltaMovement(Vec3.ZERO);
		this.entityData.set(COMPRESSION, 0.0F);
		this.entityData.set(LEAN, 0.0F);
	}

	private void clearForbiddenSurfaceStall() {
		this.entityData.set(STALLED, false);
		this.forbiddenSurfaceTicks = 0;
	}

	/**
	 * Each stalled tick holds the pogo still, clears balance and advances the countdown until the
	 * rider is dismounted.
	 */
	private void tickForbiddenSurface(Player rider) {
		this.beginForbiddenSurfaceStall();
		this.forbiddenSurfaceTicks++;
		this.balanceFailTicks = 0;
		this.balanceVelocity = 0.0;
		this.entityData.set(BALANCE, 0.0F);
		this.setDeltaMovement(Vec3.ZERO);
		this.hasImpulse = true;
		if (PogoPhysics.forbiddenSurfaceDismountDue(this.forbiddenSurfaceTicks)) {
			rider.stopRiding();
		}
	}

	/**
	 * Returns true only when the rider has been dismounted.
	 */
	private boolean tickBalance(Player rider, boolean lowerFallProtected) {
		// Input expires when no packet arrives for more than 10 ticks.
		this.balanceInputPacketTicks++;
		if (this.balanceInputPacketTicks > 10) {
			this.balanceInputMask = 0;
		}
		if (this.isBalanceFree()) {
			this.balanceFailTicks = 0;
			this.balanceVelocity = 0.0;
			this.entityData.set(BALANCE, 0.0F);
			return false;
		}
		if (lowerFallProtected) {
			// No balance pressure or failure while dropping to a lower landing.
			this.balanceFailTicks = 0;
			this.balanceVelocity = 0.0;
			return false;
		}
		int input = this.balanceInputMask;
		boolean left = (input & 1) != 0;
		boolean right = (input & 2) != 0;
		// Holding both keys or neither counts as no correction.
		boolean correcting = left ^ right;
		double balance = this.getBalance();
		this.balancePullDirection = PogoPhysics.balancePullDirection(balance, this.balancePullDirection);
		this.balanceVelocity = PogoPhysics.lockAutoBalanceVelocity(
				this.balanceVelocity, this.balancePullDirection, correcting);
		double pressure = RideCaffeineEffects.pogoBalancePressure(rider,
				PogoPhysics.balancePressure(this.completedLaunches));
		// Drift pushes toward the pull side, right input adds and left input subtracts, retention
		// damps the result, and the velocity is clamped before being applied.
		this.balanceVelocity += this.balancePullDirection * pressure;
		if (correcting) {
			this.balanceVelocity += (right ? 1.0 : -1.0) * PogoTuning.BALANCE_CORRECTION;
		}
		this.balanceVelocity *= PogoTuning.BALANCE_VELOCITY_RETENTION;
		this.balanceVelocity = PogoPhysics.clamp(this.balanceVelocity, -PogoTuning.BALANCE_MAX_VELOCITY, PogoTuning.BALANCE_MAX_VELOCITY);
		// For example, a balance of 0.95 plus a velocity of 0.1 is clamped to 1.0.
		balance = PogoPhysics.clamp(balance + this.balanceVelocity, -1.0, 1.0);
		this.entityData.set(BALANCE, (float) balance);
		// The threshold must hold for BALANCE_FAIL_GRACE_TICKS ticks in a row; any tick below it
		// resets the count.
		if (Math.abs(balance) >= PogoTuning.BALANCE_FAIL_THRESHOLD) {
			if (++this.balanceFailTicks >= PogoTuning.BALANCE_FAIL_GRACE_TICKS) {
				rider.stopRiding();
				return true;
			}
		} else {
			this.balanceFailTicks = 0;
		}
		return false;
	}

	/**
	 * The step uses 1/steps of the remaining distance: with 3 steps it moves 1/3, then 1/2, then
	 * all of it, reaching the target exactly. Yaw takes the shorter, wrapped path.
	 */
	private void tickInterpolation() {
		if (this.interpolationSteps > 0) {
			double factor = 1.0 / this.interpolationSteps;
			this.setPos(Mth.lerp(factor, this.getX(), this.targetX),
					Mth.lerp(factor, this.getY(), this.targetY),
					Mth.lerp(factor, this.getZ(), this.targetZ));
			this.setYRot((float) (this.getYRot()
					+ PogoPhysics.wrapDegrees(this.targetYaw - this.getYRot()) * factor));
			this.setXRot(0.0F);
			this.interpolationSteps--;
		}
	}

	@Override
	public void lerpTo(double x, double y, double z, float yaw, float pitch, int steps) {
		// Updates with non-finite coordinates or yaw are ignored.
		if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)
				|| !Float.isFinite(yaw)) {
			return;
		}
		this.targetX = x;
		this.targetY = y;
		this.targetZ = z;
		this.targetYaw = (float) PogoPhysics.wrapDegrees(yaw);
		boolean localRider = this.getFirstPassenger() instanceof Player player && player.isLocalPlayer();
		// Steps are clamped to 1 to 2 for the local rider and 1 to 3 for others, so 0 becomes 1
		// and 10 becomes 3.
		this.interpolationSteps = Math.max(1, Math.min(localRider ? 2 : 3, steps));
		// A squared distance over 256 means more than 16 blocks. Old positions are also set so
		// rendering does not sweep across the gap.
		if (this.distanceToSqr(x, y, z) > 256.0) {
			// Large corrections snap the mount and its riders instead of interpolating.
			this.setPos(x, y, z);
			this.setYRot(this.targetYaw);
			this.setXRot(0.0F);
			this.interpolationSteps = 0;
			this.setOldPosAndRot();
			for (Entity passenger : this.getPassengers()) {
				this.positionRider(passenger);
				passenger.setOldPosAndRot();
			}
		}
	}

	@Override
	public void lerpMotion(double x, double y, double z) {
		// Incoming motion is bounded the same way as server motion.
		PogoPhysics.Horizontal horizontal = PogoPhysics.cap(x, z);
		this.setDeltaMovement(horizontal.x(), PogoMaceFlight.boundedVertical(y), horizontal.z());
	}

	/**
	 * The lerpTarget getters give the target while interpolating and the current value otherwise.
	 */
	public double lerpTargetX() {
		return this.interpolationSteps > 0 ? this.targetX : this.getX();
	}

	public double lerpTargetY() {
		return this.interpolationSteps > 0 ? this.targetY : this.getY();
	}

	public double lerpTargetZ() {
		return this.interpolationSteps > 0 ? this.targetZ : this.getZ();
	}

	public float lerpTargetYRot() {
		return this.interpolationSteps > 0 ? this.targetYaw : this.getYRot();
	}

	public float getCompression(float partialTick) {
		return Mth.lerp(Mth.clamp(partialTick, 0.0F, 1.0F), this.previousCompression, this.renderCompression);
	}

	public float getLean(float partialTick) {
		return Mth.lerp(Mth.clamp(partialTick, 0.0F, 1.0F), this.previousLean, this.renderLean);
	}

	/**
	 * With no controlling passenger, movement comes from tickMovement on the server, which reads
	 * the rider's yaw, forward input and balance packets.
	 */
	@Override
	public LivingEntity getControllingPassenger() {
		return null;
	}

	@Override
	public boolean shouldRiderSit() {
		return false;
	}

	@Override
	protected boolean canAddPassenger(Entity passenger) {
		// A single player who is not a spectator may mount, and only when no one is riding.
		if (!(passenger instanceof Player player) || player.isSpectator() || !this.getPassengers().isEmpty()) {
			return false;
		}
		// Only mount when the ridden bounds fit at the current position.
		EntityDimensions dimensions = this.riddenDimensions(player);
		// Shrinking by 0.001 keeps blocks that only touch the edges from blocking the mount.
		return this.level().noCollision(this, dimensions.makeBoundingBox(this.position()).deflate(0.001));
	}

	/**
	 * For example, a 0.6 by 1.8 rider needs a height of at least 2.3, or IDLE_HEIGHT if that is
	 * larger.
	 */
	private EntityDimensions riddenDimensions(Entity passenger) {
		return EntityDimensions.fixed(Math.max(PogoTuning.WIDTH, passenger.getBbWidth()),
				Math.max(PogoTuning.IDLE_HEIGHT, 0.5F + passenger.getBbHeight()));
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		Entity passenger = this.getFirstPassenger();
		return passenger == null
				? EntityDimensions.fixed(PogoTuning.WIDTH, PogoTuning.IDLE_HEIGHT)
				: this.riddenDimensions(passenger);
	}

	@Override
	public boolean fudgePositionAfterSizeChange(EntityDimensions previous) {
		// Keep the position when the ridden size changes.
		return false;
	}

	private void updateRiderDimensions() {
		RideEntitySupport.refreshDimensionsIfChanged(this);
	}

	/**
	 * A new rider starts inactive and has to call requestStart. Dimensions are refreshed before
	 * positioning so the larger ridden box is in place.
	 */
	@Override
	protected void addPassenger(Entity passenger) {
		super.addPassenger(passenger);
		passenger.resetFallDistance();
		this.setActive(false);
		this.refreshDimensions();
		this.positionRider(passenger);
	}

	/**
	 * Instant Return may discard the pogo here; the run is deactivated in either case.
	 */
	@Override
	protected void removePassenger(Entity passenger) {
		super.removePassenger(passenger);
		if (passenger instanceof Player player) {
			PogoSafety.protectDismount(player);
			this.returnInstantlyTo(player);
		}
		this.setActive(false);
		this.refreshDimensions();
	}

	@Override
	public Vec3 getPassengerRidingPosition(Entity passenger) {
		return this.position().add(0.0, PogoTuning.FOOT_HEIGHT, 0.0)
				.add(passenger.getVehicleAttachmentPoint(this));
	}

	@Override
	protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
		if (!this.hasPassenger(passenger)) {
			return;
		}
		// The rider stands FOOT_HEIGHT above the pogo, faces the same way and shows no walking
		// animation.
		moveFunction.accept(passenger, this.getX(), this.getY() + PogoTuning.FOOT_HEIGHT, this.getZ());
		passenger.resetFallDistance();
		if (passenger instanceof LivingEntity living) {
			living.yBodyRotO = this.yRotO;
			living.yBodyRot = this.getYRot();
			living.walkAnimation.setSpeed(0.0F);
		}
	}

	@Override
	public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
		// On the ground, block-based safe spots are tried in the facing direction's order. Next
		// come spots at the side of the pogo, then a fallback at foot height on the pogo itself.
		int[][] offsets = DismountHelper.offsetsForDirection(this.getDirection());
		if (this.onGround()) {
			for (int[] offset : offsets) {
				BlockPos pos = this.blockPosition().offset(offset[0], 0, offset[1]);
				if (!this.level().hasChunkAt(pos)) {
					continue;
				}
				Vec3 safe = DismountHelper.findSafeDismountLocation(
						passenger.getType(), this.level(), pos, true);
				if (safe != null && DismountHelper.canDismountTo(this.level(), safe, passenger, Pose.STANDING)) {
					return safe;
				}
			}
		}
		// Two 0.6-wide boxes give a separation of 0.7.
		double separation = (this.getBbWidth() + passenger.getBbWidth()) * 0.5 + 0.1;
		for (int[] offset : offsets) {
			Vec3 candidate = this.position().add(offset[0] * separation, PogoTuning.FOOT_HEIGHT, offset[1] * separation);
			if (this.level().hasChunkAt(BlockPos.containing(candidate))
					&& DismountHelper.canDismountTo(this.level(), candidate, passenger, Pose.STANDING)) {
				return candidate;
			}
		}
		return this.position().add(0.0, PogoTuning.FOOT_HEIGHT, 0.0);
	}

	@Override
	public Entity changeDimension(DimensionTransition transition) {
		// Run state is copied before the transfer and restored on the new entity that
		// super.changeDimension returns.
		boolean active = this.isActive();
		int launches = this.completedLaunches;
		float balance = this.getBalance();
		double balanceMotion = this.balanceVelocity;
		int pullDirection = this.balancePullDirection;
		double fallBounce = this.fallBounceSpeed;
		boolean windFlight = this.windBurstFlight;
		this.transferringDimension = true;
		Entity transferred;
		try {
			transferred = super.changeDimension(transition);
		} finally {
			this.transferringDimension = false;
		}
		if (transferred instanceof PogoStickEntity pogo) {
			pogo.entityData.set(ACTIVE, active);
			pogo.completedLaunches = launches;
			pogo.entityData.set(BALANCE, balance);
			pogo.balanceVelocity = balanceMotion;
			pogo.balancePullDirection = pullDirection;
			pogo.fallBounceSpeed = fallBounce;
			pogo.windBurstFlight = windFlight;
			// Height tracking restarts in the new dimension.
			pogo.lastLaunchGroundY = Double.NaN;
			pogo.airbornePeakY = Double.NaN;
			pogo.dramaticSquishTicks = 0;
			pogo.entityData.set(DRAMATIC_SQUISH, false);
			pogo.resetFallDistance();
			pogo.spring.reset();
			pogo.entityData.set(COMPRESSION, 0.0F);
			pogo.entityData.set(LEAN, 0.0F);
			pogo.previousCompression = 0.0F;
			pogo.renderCompression = 0.0F;
			pogo.previousLean = 0.0F;
			pogo.renderLean = 0.0F;
			pogo.updateRiderDimensions();
			for (Entity passenger : pogo.getPassengers()) {
				passenger.resetFallDistance();
				pogo.positionRider(passenger);
			}
		}
		return transferred;
	}

	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		// Sneaking with no rider recovers the item; otherwise an empty pogo is mounted, with the
		// server deciding the result.
		if (player.isSpectator() || this.isRemoved()) {
			return InteractionResult.PASS;
		}
		if (player.isSecondaryUseActive()) {
			if (this.isVehicle()) {
				return InteractionResult.PASS;
			}
			if (!this.level().isClientSide) {
				this.recoverTo(player);
			}
			return InteractionResult.sidedSuccess(this.level().isClientSide);
		}
		if (this.isVehicle()) {
			return InteractionResult.PASS;
		}
		if (!this.level().isClientSide) {
			return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.FAIL;
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * Checks a band from 0.10 below to 0.30 above the foot, limited to the given bounds and
	 * widened 0.02 on each side. With a foot at 64.0 and the bounds above it, only layer 64 is
	 * checked; bounds reaching down to 63.5 add layer 63.
	 */
	private void breakSnowCover(AABB bounds, Player rider) {
		double footMinY = this.getBoundingBox().minY - 0.10;
		double footMaxY = this.getBoundingBox().minY + 0.30;
		int minX = Mth.floor(bounds.minX - 0.02);
		int maxX = Mth.floor(bounds.maxX + 0.02);
		int minY = Mth.floor(Math.max(bounds.minY, footMinY));
		int maxY = Mth.floor(Math.min(bounds.maxY, footMaxY));
		int minZ = Mth.floor(bounds.minZ - 0.02);
		int maxZ = Mth.floor(bounds.maxZ + 0.02);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int y = minY; y <= maxY; y++) {
			for (int x = minX; x <= maxX; x++) {
				for (int z = minZ; z <= maxZ; z++) {
					pos.set(x, y, z);
					if (this.level().getBlockState(pos).is(Blocks.SNOW)) {
						// Snow layers around the foot are removed without drops.
						this.level().destroyBlock(pos, false);
					}
				}
			}
		}
	}

	/**
	 * Instant Return takes priority. Otherwise the stack is dropped only when entity drops are
	 * enabled, and the entity is removed either way.
	 */
	private void breakIntoItem() {
		if (this.recoveringItem || this.isRemoved()) {
			return;
		}
		// With Instant Return, a rider gets the stack back directly.
		if (this.getFirstPassenger() instanceof Player player && this.returnInstantlyTo(player)) {
			return;
		}
		this.recoveringItem = true;
		ItemStack dropped = this.getItemStack().copyWithCount(1);
		this.ejectPassengers();
		if (this.level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) {
			this.spawnAtLocation(dropped);
		}
		this.discard();
	}

	/**
	 * Nothing is recovered while someone rides.
	 */
	private void recoverTo(Player player) {
		if (this.recoveringItem || this.isRemoved() || this.isVehicle()) {
			return;
		}
		if (this.returnInstantlyTo(player)) {
			return;
		}
		this.recoveringItem = true;
		RideItemActions.recover(this, player, this.getItemStack());
	}

	/**
	 * Runs on the server only, never during a dimension transfer, and only with Instant Return;
	 * the guard flag is set before the stack is handed over.
	 */
	private boolean returnInstantlyTo(Player player) {
		if (this.level().isClientSide || this.recoveringItem || this.isRemoved()
				|| this.transferringDimension
				|| !this.hasEnchant(IWSEnchantmentRegistry.INSTANT_RETURN)) {
			return false;
		}
		this.recoveringItem = true;
		InstantRideReturn.returnToInventory(player, this.getItemStack());
		this.ejectPassengers();
		this.discard();
		return true;
	}

	/**
	 * Only Surfing or Benthic lets a rider stay mounted in water.
	 */
	@Override
	public boolean canBeRiddenUnderFluidType(FluidType type, Entity rider) {
		return (this.hasSurfing() || this.hasBenthic())
				&& type == NeoForgeMod.WATER_TYPE.value();
	}

	@Override
	public boolean isPushedByFluid(FluidType type) {
		// Benthic pogos ignore water currents.
		if (this.hasBenthic() && type == NeoForgeMod.WATER_TYPE.value()) {
			return false;
		}
		return super.isPushedByFluid(type);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Returning true means the hit was handled; fall damage and ride collision damage are
		// ignored.
		if (this.level().isClientSide || this.isRemoved() || this.recoveringItem || amount <= 0.0F) {
			return false;
		}
		// Fall damage and damage from ride collisions never break the pogo.
		if (this.isInvulnerableTo(source) || source.is(DamageTypeTags.IS_FALL)
				|| PogoRideCollision.isRideDamage(source)) {
			return false;
		}
		// A player's hit recovers an empty pogo.
		if (source.getEntity() instanceof Player player) {
			if (this.isVehicle()) {
				return false; // Never destroy the mount under a rider.
			}
			this.recoverTo(player);
			return true;
		}
		// Other sources break the mount into its stored stack.
		this.breakIntoItem();
		return true;
	}

	/**
	 * Resetting here keeps vanilla fall handling from building up distance.
	 */
	@Override
	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
		// The pogo never accumulates fall distance.
		this.resetFallDistance();
	}

	@Override
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		this.resetFallDistance();
		return false;
	}

	@Override
	public boolean isPickable() {
		return !this.isRemoved();
	}

	@Override
	public float maxUpStep() {
		return RideStepPolicy.height(super.maxUpStep(), false);
	}

	@Override
	public boolean canBeCollidedWith() {
		return !this.isRemoved();
	}

	/**
	 * Rides that PogoRideCollision recognises are left to the ride collision path instead of being
	 * solid.
	 */
	@Override
	public boolean canCollideWith(Entity entity) {
		return !this.isPassengerOfSameVehicle(entity)
				&& PogoRideCollision.ride(entity) == null
				&& entity.canBeCollidedWith();
	}

	/**
	 * Movement emits game events, but no step sounds.
	 */
	@Override
	protected MovementEmission getMovementEmission() {
		return MovementEmission.EVENTS;
	}

	@Override
	public ItemStack getPickResult() {
		return this.getItemStack().copyWithCount(1);
	}
}
