/*
 * Defines a pillager-based mob that carries a skateboard item, places it as a rideable skateboard
 * entity when standing on open ground, rides it toward its target or a random point ahead, and
 * packs it back into its hand when it stalls. The board link is held as a synced UUID for the
 * server and a synced entity id for the client, and getSkateboard reads whichever suits its side.
 * Each server tick updates counters that drive mounting, forced pedalling, ice and slowdown
 * recovery, and dismounting. The chase methods let an outside goal strip the current board while
 * keeping a copy, so recoverSkateboardAfterFailedChase can hand it back. Whether the board was
 * taken from the world decides if it drops on death.
 */
package brarano.server.entity;

import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.entity.ai.SkillagerStealSkateboardGoal;
import brarano.server.item.BaseSkateboardItem;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.misc.IWSDamageTypes;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class IllagerSkaterEntity extends Pillager {
	/**
	 * Server-side link to the placed board; getSkateboard resolves it through ServerLevel, and it
	 * is saved under SkateboardUUID.
	 */
	private static final EntityDataAccessor<Optional<UUID>> SKATEBOARD_UUID = SynchedEntityData.defineId(IllagerSkaterEntity.class, EntityDataSerializers.OPTIONAL_UUID);
	/**
	 * Network id of the placed board, -1 when none; the client side of getSkateboard looks up by
	 * this id, and each server tick refreshes it while the board resolves.
	 */
	private static final EntityDataAccessor<Integer> SKATEBOARD_ID = SynchedEntityData.defineId(IllagerSkaterEntity.class, EntityDataSerializers.INT);
	/**
	 * Synced so that getArmPose on the client can show the attacking pose while a chase runs.
	 */
	private static final EntityDataAccessor<Boolean> CHASING_SKATEBOARD = SynchedEntityData.defineId(IllagerSkaterEntity.class, EntityDataSerializers.BOOLEAN);
	/**
	 * Kept in 0..SKILLAGER_VARIANT_COUNT-1: the setter wraps with floorMod and the getter falls
	 * back to 0.
	 */
	private static final EntityDataAccessor<Integer> SKILLAGER_VARIANT = SynchedEntityData.defineId(IllagerSkaterEntity.class, EntityDataSerializers.INT);
	public static final int SKILLAGER_VARIANT_COUNT = 3;

	/**
	 * Counts up each ridden tick from 0, and down each tick off the board; above 700 it ends a
	 * ride that has no target, and it is set to -300 when a board returns to the hand.
	 */
	private int skateTimer;
	/**
	 * Ticks spent walking back to an unridden tracked board; at 60 the board is picked up into the
	 * hand instead.
	 */
	private int attemptRecoveryTimer;
	/**
	 * Ticks the ridden board has been slow; 20 with a live target restarts forced skating, and
	 * more than 60 without a target dismounts.
	 */
	private int slowTimer;
	/**
	 * Set to 600 and counted down once per server tick; saved only while positive and clamped to
	 * 0..600 on load.
	 */
	private int goldenBoardChaseCooldown;
	/**
	 * Ticks of forced pedalling left; beginImmediateSkating raises it to at least 60, and each
	 * ridden tick spends one.
	 */
	private int forcedSkateTicks;
	/**
	 * Consecutive ridden ticks spent nearly stopped on ice; 10 of them restart skating.
	 */
	private int iceStuckTicks;
	/**
	 * Neither synced nor saved, so it only lives in server memory; wantsToPickUp reads it.
	 */
	private boolean chasingGoldenBoard;
	/**
	 * True when the held or ridden board was picked up or claimed rather than given at spawn; only
	 * such boards are dropped on death, because the main hand drop chance is kept at 0.
	 */
	private boolean stolenSkateboard;
	/**
	 * Copy of the board given up for a chase, kept with its stolen flag so a failed chase can
	 * restore it; saved and read back with the entity.
	 */
	private ItemStack chaseRecoverySkateboard = ItemStack.EMPTY;
	private boolean chaseRecoveryWasStolen;
	/**
	 * Drops a skater left in the open once the server restarts.
	 */
	private final SkaterMobPersistence persistence = new SkaterMobPersistence();

	/**
	 * Every skater starts outside raids, persistent, and with a zero main hand drop chance, so the
	 * board item never drops through the normal equipment drop.
	 */
	protected IllagerSkaterEntity(EntityType<? extends Pillager> type, Level world) {
		super(type, world);

		this.setCanJoinRaid(false);
		this.setPersistenceRequired();

		this.setDropChance(EquipmentSlot.MAINHAND, 0F);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes()
				.add(Attributes.ATTACK_DAMAGE, 10.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.25D)
				.add(Attributes.FOLLOW_RANGE, 64.0D)
				.add(Attributes.MAX_HEALTH, 28.0D);
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(2, new SkillagerStealSkateboardGoal(this, 1.25D, 20.0D));
		this.goalSelector.addGoal(3, new AvoidEntityGoal<>(this, Wolf.class, 6.0F, 1.0D, 1.2D));
		this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.2D, false));
		this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, Turtle.BABY_ON_LAND_SELECTOR));
	}

	/**
	 * Builds the spawn board: dark oak slab deck, red grip tape, bladed, and a light gray banner
	 * with one light blue pattern. One level-1 enchantment is picked by a roll: below 0.5 gives
	 * Earthcrosser, below 0.75 gives Surfing, otherwise Clambering, so a roll of 0.6 gives
	 * Surfing.
	 */
	public ItemStack createSkateboard(RandomSource random) {
		ItemStack skateboard = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData data = new SkateboardData(BuiltInRegistries.ITEM.getKey(Items.DARK_OAK_SLAB));
		data.setGripTape(DyeColor.RED);
		data.setBladed(true);

		CompoundTag banner = new CompoundTag();
		ListTag patterns = new ListTag();
		addPattern(patterns, "brarano:allay", DyeColor.LIGHT_BLUE);
		banner.put("Patterns", patterns);
		banner.putInt("Base", DyeColor.LIGHT_GRAY.getId());
		data.setBanner(banner);
		SkateboardData.setStackData(skateboard, data);

		float enchantRoll = random.nextFloat();
		ResourceKey<Enchantment> enchantment = enchantRoll < 0.5F
				? IWSEnchantmentRegistry.EARTHCROSSER
				: enchantRoll < 0.75F
				? IWSEnchantmentRegistry.SURFING
				: IWSEnchantmentRegistry.CLAMBERING;
		// registryOrThrow and getHolderOrThrow throw if the enchantment registry or key is absent,
		// so the chosen keys must be registered.
		skateboard.enchant(this.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(enchantment), 1);
		CustomData.update(DataComponents.CUSTOM_DATA, skateboard, tag -> tag.putBoolean("RemovedShimmer", true));
		skateboard.set(DataComponents.CUSTOM_NAME, Component.translatable("item.brarano.skateboard.illager_skater").withStyle(ChatFormatting.GRAY));
		return skateboard;
	}

	/**
	 * Appends one banner pattern entry holding the pattern id and the dye's numeric id.
	 */
	private static void addPattern(ListTag patterns, String pattern, DyeColor color) {
		CompoundTag patternTag = new CompoundTag();
		patternTag.putString("Pattern", pattern);
		patternTag.putInt("Color", color.getId());
		patterns.add(patternTag);
	}

	/**
	 * Applies the vanilla patrolling monster spawn rules unchanged.
	 */
	public static boolean checkIllagerSkaterSpawnRules(EntityType<? extends IllagerSkaterEntity> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		return PatrollingMonster.checkPatrollingMonsterSpawnRules(type, level, spawnType, pos, random);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);

		builder.define(SKATEBOARD_UUID, Optional.empty());
		builder.define(SKATEBOARD_ID, -1);
		builder.define(CHASING_SKATEBOARD, false);
		builder.define(SKILLAGER_VARIANT, 0);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		this.persistence.read(compound);

		setCanJoinRaid(false);
		// Head armor is always cleared, as in populateDefaultEquipmentSlots.
		this.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		if (compound.hasUUID("SkateboardUUID")) {
			this.setSkateboardUUID(compound.getUUID("SkateboardUUID"));
		}
		this.goldenBoardChaseCooldown = Mth.clamp(compound.getInt("GoldenBoardChaseCooldown"), 0, 600);
		this.stolenSkateboard = compound.getBoolean("StolenSkateboard");
		if (compound.contains("SkillagerVariant")) {
			this.setSkillagerVariant(compound.getInt("SkillagerVariant"));
		}
		// A saved recovery board is accepted only if it parses and is a skateboard or golden
		// skateboard; its count is forced to 1, and a parse failure or any other item clears it.
		if (compound.contains("ChaseRecoverySkateboard", Tag.TAG_COMPOUND)) {
			try {
				ItemStack recovery = ItemStack.parseOptional(this.registryAccess(), compound.getCompound("ChaseRecoverySkateboard"));
				if (recovery.is(IWSItemRegistry.SKATEBOARD.get()) || recovery.is(IWSItemRegistry.GOLDEN_SKATEBOARD.get())) {
					recovery.setCount(1);
					this.chaseRecoverySkateboard = recovery;
					this.chaseRecoveryWasStolen = compound.getBoolean("ChaseRecoveryWasStolen");
				} else {
					this.clearChaseRecoverySkateboard();
				}
			} catch (RuntimeException ignored) {
				this.clearChaseRecoverySkateboard();
			}
			// If the mob loaded empty-handed, the remembered board goes straight into the hand
			// with its old stolen flag, so a chase cut short by saving does not lose the board.
			if (!this.chaseRecoverySkateboard.isEmpty() && this.getMainHandItem().isEmpty()) {
				this.setItemSlot(EquipmentSlot.MAINHAND, this.chaseRecoverySkateboard.copy());
				this.stolenSkateboard = this.chaseRecoveryWasStolen;
				this.skateTimer = -300;
				this.clearChaseRecoverySkateboard();
			}
		}
		this.setPersistenceRequired();
		this.setDropChance(EquipmentSlot.MAINHAND, 0F);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		this.persistence.write(this, compound);

		if (this.getSkateboardUUID() != null) {
			compound.putUUID("SkateboardUUID", this.getSkateboardUUID());
		}
		if (this.goldenBoardChaseCooldown > 0) {
			compound.putInt("GoldenBoardChaseCooldown", this.goldenBoardChaseCooldown);
		}
		compound.putBoolean("StolenSkateboard", this.stolenSkateboard);
		compound.putInt("SkillagerVariant", this.getSkillagerVariant());
		if (!this.chaseRecoverySkateboard.isEmpty()) {
			compound.put("ChaseRecoverySkateboard", this.chaseRecoverySkateboard.save(this.registryAccess()));
			compound.putBoolean("ChaseRecoveryWasStolen", this.chaseRecoveryWasStolen);
		}
	}

	/**
	 * An out-of-range stored value reads as 0; for example 5 reads as 0, although setting 5 stores
	 * 2.
	 */
	public int getSkillagerVariant() {
		int variant = this.entityData.get(SKILLAGER_VARIANT);
		return variant >= 0 && variant < SKILLAGER_VARIANT_COUNT ? variant : 0;
	}

	/**
	 * floorMod keeps negative input in range: -1 becomes 2 and 3 becomes 0.
	 */
	public void setSkillagerVariant(int variant) {
		this.entityData.set(SKILLAGER_VARIANT, Math.floorMod(variant, SKILLAGER_VARIANT_COUNT));
	}

	@Nullable
	public UUID getSkateboardUUID() {
		return this.entityData.get(SKATEBOARD_UUID).orElse(null);
	}

	public void setSkateboardUUID(@Nullable UUID uuid) {
		this.entityData.set(SKATEBOARD_UUID, Optional.ofNullable(uuid));
	}

	public int getGoldenBoardChaseCooldown() {
		return this.goldenBoardChaseCooldown;
	}

	public void startGoldenBoardChaseCooldown() {
		// 600 ticks must pass before getGoldenBoardChaseCooldown returns 0 again.
		this.goldenBoardChaseCooldown = 600;
	}

	public boolean isChasingSkateboard() {
		return this.entityData.get(CHASING_SKATEBOARD);
	}

	public void beginSkateboardChase() {
		this.entityData.set(CHASING_SKATEBOARD, true);
	}

	/**
	 * Clears both the synced chase flag and the unsynced golden flag that beginGoldenBoardChase
	 * set.
	 */
	public void endSkateboardChase() {
		this.chasingGoldenBoard = false;
		this.entityData.set(CHASING_SKATEBOARD, false);
	}

	/**
	 * The flag is set first so that wantsToPickUp refuses skateboards while the chase runs.
	 */
	public void beginGoldenBoardChase() {
		this.chasingGoldenBoard = true;
		this.beginSkateboardChase();
		this.discardPreviousSkateboardForChase();
		this.getNavigation().stop();
	}

	/**
	 * Copies the current board first, then removes the ridden or tracked board entity, empties a
	 * board from the hand, and clears the link and timers, leaving the mob boardless for the
	 * chase. stolenSkateboard is reset here, but the remembered copy keeps its earlier value.
	 */
	public void discardPreviousSkateboardForChase() {
		this.rememberSkateboardForFailedChase();

		SkateboardEntity previousBoard = null;
		if (this.getVehicle() instanceof SkateboardEntity skateboard) {
			previousBoard = skateboard;
			this.stopRiding();
		} else if (this.getSkateboard() instanceof SkateboardEntity skateboard) {
			previousBoard = skateboard;
		}
		if (previousBoard != null) {
			previousBoard.remove(Entity.RemovalReason.DISCARDED);
		}

		if (this.getMainHandItem().getItem() instanceof BaseSkateboardItem) {
			this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		}
		this.setSkateboardUUID(null);
		this.entityData.set(SKATEBOARD_ID, -1);
		this.skateTimer = 0;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
		this.stolenSkateboard = false;
	}

	/**
	 * Takes over a free board entity. It fails if the mob is already riding, if the board is dead,
	 * occupied or flagged by isRemoveLogic, or if riding is refused. On success the board counts
	 * as stolen so it drops on death, the hand and any remembered chase board are cleared, and
	 * skating begins at once.
	 */
	public boolean claimSkateboard(SkateboardEntity skateboard) {
		if (this.isPassenger() || !skateboard.isAlive() || !skateboard.getPassengers().isEmpty() || skateboard.isRemoveLogic()) {
			return false;
		}
		if (!this.startRiding(skateboard)) {
			return false;
		}
		this.getNavigation().stop();
		this.setSkateboardUUID(skateboard.getUUID());
		this.entityData.set(SKATEBOARD_ID, skateboard.getId());
		this.skateTimer = 0;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
		this.stolenSkateboard = true;
		this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
		this.setDropChance(EquipmentSlot.MAINHAND, 0F);
		this.clearChaseRecoverySkateboard();
		this.beginImmediateSkating(skateboard);
		return true;
	}

	/**
	 * An existing remembered board is never overwritten, so repeated chases keep the first copy;
	 * sources are checked as ridden board, then tracked board, then held item.
	 */
	private void rememberSkateboardForFailedChase() {
		if (!this.chaseRecoverySkateboard.isEmpty()) {
			return;
		}
		ItemStack recovery = ItemStack.EMPTY;
		if (this.getVehicle() instanceof SkateboardEntity skateboard) {
			recovery = skateboard.getItemStack().copy();
		} else if (this.getSkateboard() instanceof SkateboardEntity skateboard) {
			recovery = skateboard.getItemStack().copy();
		} else if (this.getMainHandItem().getItem() instanceof BaseSkateboardItem) {
			recovery = this.getMainHandItem().copy();
		}
		if (!recovery.isEmpty()) {
			this.chaseRecoverySkateboard = recovery;
			this.chaseRecoveryWasStolen = this.stolenSkateboard;
		}
	}

	/**
	 * Hands the remembered board back only when the mob has no board; if it already rides
	 * something or tracks a board, the copy is dropped, so it never ends up with two boards.
	 */
	public void recoverSkateboardAfterFailedChase() {
		if (this.chaseRecoverySkateboard.isEmpty()) {
			return;
		}
		if (this.isPassenger() || this.getSkateboard() != null) {
			this.clearChaseRecoverySkateboard();
			return;
		}
		ItemStack recovery = this.chaseRecoverySkateboard.copy();
		boolean wasStolen = this.chaseRecoveryWasStolen;
		this.clearChaseRecoverySkateboard();
		this.setSkateboardUUID(null);
		this.entityData.set(SKATEBOARD_ID, -1);
		this.setItemSlot(EquipmentSlot.MAINHAND, recovery);
		this.setDropChance(EquipmentSlot.MAINHAND, 0F);
		this.stolenSkateboard = wasStolen;
		this.skateTimer = -300;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
	}

	private void clearChaseRecoverySkateboard() {
		this.chaseRecoverySkateboard = ItemStack.EMPTY;
		this.chaseRecoveryWasStolen = false;
	}

	@Override
	public boolean wantsToPickUp(ItemStack stack) {
		return !this.chasingGoldenBoard && (stack.is(IWSItemRegistry.SKATEBOARD.get()) || stack.is(IWSItemRegistry.GOLDEN_SKATEBOARD.get())) && this.getMainHandItem().isEmpty();
	}

	@Override
	public boolean canPickUpLoot() {
		return !this.isPassenger() && this.getMainHandItem().isEmpty();
	}

	@Override
	public boolean isPushable() {
		return !this.isPassenger() && super.isPushable();
	}

	@Override
	protected void pickUpItem(ItemEntity itemEntity) {
		ItemStack stack = itemEntity.getItem();
		ItemStack leftover = this.equipItemIfPossible(stack.copy());
		if (!leftover.isEmpty()) {
			this.onItemPickup(itemEntity);
			this.take(itemEntity, leftover.getCount());
			stack.shrink(leftover.getCount());
			if (stack.isEmpty()) {
				itemEntity.discard();
			}
			this.stolenSkateboard = leftover.getItem() instanceof BaseSkateboardItem;
			if (this.stolenSkateboard) {
				this.skateTimer = -300;
			}
			this.setDropChance(EquipmentSlot.MAINHAND, 0F);
		}
	}

	/**
	 * Resolves the tracked board by UUID on the server and by network id on the client, returning
	 * null when nothing is linked or the entity is not loaded. The result is a plain Entity, which
	 * is why callers test for SkateboardEntity.
	 */
	public Entity getSkateboard() {
		if (!this.level().isClientSide) {
			UUID uuid = this.getSkateboardUUID();
			return uuid == null ? null : ((ServerLevel) this.level()).getEntity(uuid);
		} else {
			int id = this.entityData.get(SKATEBOARD_ID);
			return id == -1 ? null : this.level().getEntity(id);
		}
	}

	@Nullable
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData groupData) {
		SpawnGroupData result = super.finalizeSpawn(world, difficulty, spawnReason, groupData);
		this.persistence.freshSpawn();
		if (this.getCurrentRaid() != null) {
			this.setCanJoinRaid(true);
		} else {
			this.setCanJoinRaid(false);
		}

		this.setPersistenceRequired();
		this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10.0D);
		this.setSkillagerVariant(this.getRandom().nextInt(SKILLAGER_VARIANT_COUNT));
		this.setDropChance(EquipmentSlot.MAINHAND, 0F);
		return result;
	}

	@Override
	public boolean removeWhenFarAway(double distance) {
		return false;
	}

	@Override
	public boolean requiresCustomPersistence() {
		return true;
	}

	@Override
	public boolean canJoinRaid() {
		return super.canJoinRaid();
	}

	@Override
	public boolean canJoinPatrol() {
		return false;
	}

	@Override
	public boolean canBeLeader() {
		return false;
	}

	@Override
	public boolean isAggressive() {
		return false;
	}

	@Override
	public AbstractIllager.IllagerArmPose getArmPose() {
		return this.isChasingSkateboard() ? AbstractIllager.IllagerArmPose.ATTACKING : super.getArmPose();
	}

	@Override
	public void tick() {
		if (!this.level().isClientSide && this.persistence.shouldDiscardAfterRestart(this, this.getSkateboardUUID())) {
			this.discard();
			return;
		}
		super.tick();
		Entity skateboard = getSkateboard();
		if (!this.level().isClientSide) {
			if (this.goldenBoardChaseCooldown > 0) {
				this.goldenBoardChaseCooldown--;
			}
			// The stolen flag is cleared once no board remains anywhere: not riding, none tracked,
			// none in hand.
			if (!this.isPassenger() && skateboard == null && !(this.getMainHandItem().getItem() instanceof BaseSkateboardItem)) {
				this.stolenSkateboard = false;
			}
			// A resolved board has its id pushed to clients; with no board, one is placed from the
			// hand when canPlaceBoard allows it.
			if (skateboard != null) {
				this.entityData.set(SKATEBOARD_ID, skateboard.getId());
			} else if (this.canPlaceBoard()) {
				this.forceMountSkateboard();
			}
			if (this.isPassenger() && this.getVehicle() instanceof SkateboardEntity ridden) {
				this.skateTimer += 1;
				if (this.forcedSkateTicks > 0) {
					this.forcedSkateTicks -= 1;
					this.keepSkatingImmediately(ridden);
				}
				// The ice count only grows while grind control is free, the board stands on ice,
				// and horizontal speed squared is under 0.0009 (below 0.03 blocks per tick); any
				// other tick resets it.
				if (!ridden.isMobGrindControlLocked() && ridden.getBlockStateOn().is(BlockTags.ICE) && ridden.getDeltaMovement().horizontalDistanceSqr() < 0.0009D) {
					this.iceStuckTicks += 1;
					if (this.iceStuckTicks >= 10) {
						this.beginImmediateSkating(ridden);
						this.iceStuckTicks = 0;
					}
				} else {
					this.iceStuckTicks = 0;
				}
				// Slow means slowdown under 0.4, or speed squared under 0.0025 (below 0.05 per
				// tick) while a path is active. A grind lock resets the count, and any other tick
				// leaves it unchanged.
				if (!ridden.isMobGrindControlLocked() && (ridden.getSlowdown() < 0.4f || (ridden.getDeltaMovement().lengthSqr() < 0.0025D && this.getNavigation().isInProgress()))) {
					this.slowTimer += 1;
				} else if (ridden.isMobGrindControlLocked()) {
					this.slowTimer = 0;
				}
				LivingEntity target = this.getTarget();
				// With a live target, 20 slow ticks restart forced skating instead of dismounting.
				if (target != null && target.isAlive() && this.slowTimer >= 20) {
					this.beginImmediateSkating(ridden);
					this.slowTimer = 0;
				}
				// Dismounting turns the board back into the held item and removes the board entity
				// before leaving it.
				if (this.shouldDismountBoard(ridden)) {
					this.setItemSlot(EquipmentSlot.MAINHAND, ridden.getItemStack().copy());
					this.swing(InteractionHand.MAIN_HAND, true);
					ridden.remove(Entity.RemovalReason.DISCARDED);
					this.stopRiding();
					this.slowTimer = 0;
				}
			} else {
				this.iceStuckTicks = 0;
				// Off the board, a positive ride count is reset, and then the timer counts down
				// every tick.
				if (this.skateTimer > 0) {
					this.skateTimer = 0;
				}
				this.skateTimer -= 1;
			}
		}
		// An unmounted mob with a tracked board walks toward it for up to 60 ticks (only the
		// server issues the path) and mounts once within distance squared 1. After that the board
		// is taken into the hand and the timer restarts.
		if (!this.isPassenger()) {
			if (skateboard == null) return;
			if (this.isAlive() && this.attemptRecoveryTimer < 60) {
				double distance = this.distanceToSqr(skateboard);
				if (distance > 1) {
					if (!this.level().isClientSide) this.getNavigation().moveTo(skateboard.getX(), skateboard.getY(0.5), skateboard.getZ(), 1);
				} else {
					this.startRiding(skateboard);
				}
			} else if (skateboard instanceof SkateboardEntity board) {
				this.setItemSlot(EquipmentSlot.MAINHAND, board.getItemStack().copy());
				this.swing(InteractionHand.MAIN_HAND, true);
				skateboard.remove(Entity.RemovalReason.DISCARDED);
				this.attemptRecoveryTimer = 0;
			}
			this.attemptRecoveryTimer++;
		}
	}

	private boolean isStandingOnIce() {
		return this.getBlockStateOn().is(BlockTags.ICE);
	}

	/**
	 * Tries three ways in order: resync an already ridden board, remount the tracked board if it
	 * is alive and empty, or place a new board from the held item. Placement copies one item from
	 * the hand and only shrinks the hand after riding succeeds, so a failed add or mount loses
	 * nothing; a board that was added but could not be ridden is removed.
	 */
	public boolean forceMountSkateboard() {
		if (this.level().isClientSide || !this.isAlive()) {
			return false;
		}
		if (this.getVehicle() instanceof SkateboardEntity) {
			SkateboardEntity skateboard = (SkateboardEntity) this.getVehicle();
			this.setSkateboardUUID(skateboard.getUUID());
			this.entityData.set(SKATEBOARD_ID, skateboard.getId());
			this.beginImmediateSkating(skateboard);
			return true;
		}
		Entity existing = this.getSkateboard();
		if (existing instanceof SkateboardEntity existingBoard && existingBoard.isAlive() && existingBoard.getPassengers().isEmpty() && this.startRiding(existingBoard)) {
			this.entityData.set(SKATEBOARD_ID, existingBoard.getId());
			this.beginImmediateSkating(existingBoard);
			return true;
		}
		if (!this.canPlaceBoard()) {
			return false;
		}

		ItemStack heldSkateboard = this.getItemBySlot(EquipmentSlot.MAINHAND);
		ItemStack skateboard = heldSkateboard.copy();
		skateboard.setCount(1);
		SkateboardEntity newSkateboard = IWSEntityRegistry.SKATEBOARD.get().create(this.level());
		if (newSkateboard == null) {
			return false;
		}
		newSkateboard.setItemStack(skateboard);
		newSkateboard.setPos(this.position());
		newSkateboard.setYRot(this.getYRot());
		newSkateboard.setXRot(-70);
		newSkateboard.setMobSpawned();
		if (!this.level().addFreshEntity(newSkateboard)) {
			return false;
		}
		if (!this.startRiding(newSkateboard)) {
			newSkateboard.remove(Entity.RemovalReason.DISCARDED);
			return false;
		}
		this.swing(InteractionHand.MAIN_HAND, true);
		heldSkateboard.shrink(1);
		this.setSkateboardUUID(newSkateboard.getUUID());
		this.entityData.set(SKATEBOARD_ID, newSkateboard.getId());
		this.skateTimer = 0;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
		this.setDropChance(EquipmentSlot.MAINHAND, 0F);
		this.beginImmediateSkating(newSkateboard);
		return true;
	}

	/**
	 * Takes the larger of the current forced ticks and 60, so a longer run is never shortened; it
	 * then pushes the board once and picks a destination.
	 */
	private void beginImmediateSkating(SkateboardEntity skateboard) {
		this.forcedSkateTicks = Math.max(this.forcedSkateTicks, 60);
		this.keepSkatingImmediately(skateboard);
		this.chooseImmediateSkateDestination(skateboard);
	}

	/**
	 * Does nothing while grind control is locked. Otherwise it keeps pedal at least 0.85 and
	 * forwards at least 40% of the maximum, and kicks a near-stopped board (speed under 0.05) to
	 * 0.18 along its yaw, keeping vertical motion. On every tenth forced tick count it re-picks a
	 * destination when a live target exists or no path is running.
	 */
	private void keepSkatingImmediately(SkateboardEntity skateboard) {
		if (skateboard.isMobGrindControlLocked()) {
			return;
		}
		skateboard.setStopMovementFlag(false);
		skateboard.setPedalAmount(Math.max(skateboard.getPedalAmount(), 0.85f));
		skateboard.setForwards(Math.max(skateboard.getForwards(), skateboard.getMaxForwardsTicks() * 0.4f));
		if (!skateboard.trickFlag && !skateboard.isGrinding()) {
			skateboard.setSkaterPose(SkaterPose.PEDAL);
		}
		if (skateboard.getDeltaMovement().horizontalDistanceSqr() < 0.0025D) {
			Vec3 forward = Vec3.directionFromRotation(0, skateboard.getYRot());
			Vec3 movement = skateboard.getDeltaMovement();
			skateboard.setDeltaMovement(forward.x * 0.18D, movement.y, forward.z * 0.18D);
		}
		LivingEntity target = this.getTarget();
		if (this.forcedSkateTicks % 10 == 0 && ((target != null && target.isAlive()) || !this.getNavigation().isInProgress())) {
			this.chooseImmediateSkateDestination(skateboard);
		}
	}

	/**
	 * A live target is chased at speed 1.35. Otherwise the mob heads 8 to 12 blocks ahead, at the
	 * board's yaw plus up to 15 degrees either way; yaw 90 with rolls 0.75 and 0.5 gives 97.5
	 * degrees and 10 blocks.
	 */
	private void chooseImmediateSkateDestination(SkateboardEntity skateboard) {
		LivingEntity target = this.getTarget();
		if (target != null && target.isAlive()) {
			this.getNavigation().moveTo(target, 1.35D);
			return;
		}
		float yaw = skateboard.getYRot() + ((this.getRandom().nextFloat() - 0.5f) * 30f);
		Vec3 forward = Vec3.directionFromRotation(0, yaw);
		double distance = 8 + this.getRandom().nextDouble() * 4;
		this.getNavigation().moveTo(this.getX() + forward.x * distance, this.getY(), this.getZ() + forward.z * distance, 1.25D);
	}

	/**
	 * Requires being alive, on the ground, holding either board type, and no entity blocking the
	 * mob's bounds.
	 */
	private boolean canPlaceBoard() {
		return this.isAlive() && this.onGround() && (this.getItemBySlot(EquipmentSlot.MAINHAND).is(IWSItemRegistry.SKATEBOARD.get()) || this.getItemBySlot(EquipmentSlot.MAINHAND).is(IWSItemRegistry.GOLDEN_SKATEBOARD.get())) && this.level().isUnobstructed(this);
	}

	/**
	 * Never while grind control is locked. With a live target it leaves only a board flagged for
	 * removal, or when dead; without one it also leaves after more than 60 slow ticks or 700
	 * ridden ticks.
	 */
	private boolean shouldDismountBoard(SkateboardEntity skateboard) {
		if (skateboard.isMobGrindControlLocked()) {
			return false;
		}
		LivingEntity target = this.getTarget();
		if (target != null && target.isAlive()) {
			return skateboard.isRemoveLogic() || !this.isAlive();
		}
		return this.slowTimer > 60 || skateboard.isRemoveLogic() || this.skateTimer > 700 || !this.isAlive();
	}

	@Override
	protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
		super.populateDefaultEquipmentSlots(random, difficulty);
		this.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		this.setItemSlot(EquipmentSlot.MAINHAND, createSkateboard(random));
		this.stolenSkateboard = false;
		this.setDropChance(EquipmentSlot.MAINHAND, 0F);
	}

	@Override
	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHitIn) {
		if (this.stolenSkateboard) {
			ItemStack stolen = this.takeStolenSkateboardForDrop();
			if (!stolen.isEmpty()) {
				this.spawnAtLocation(stolen);
			}
			this.stolenSkateboard = false;
		}
		super.dropCustomDeathLoot(level, source, recentlyHitIn);
	}

	/**
	 * Prefers a board entity, ridden then tracked, copying its item and removing the entity so no
	 * duplicate stays in the world; otherwise it takes a board from the hand and empties the slot.
	 * Returns EMPTY when neither exists.
	 */
	private ItemStack takeStolenSkateboardForDrop() {
		SkateboardEntity skateboard = null;
		if (this.getVehicle() instanceof SkateboardEntity ridden) {
			skateboard = ridden;
		} else if (this.getSkateboard() instanceof SkateboardEntity tracked) {
			skateboard = tracked;
		}
		if (skateboard != null) {
			ItemStack stack = skateboard.getItemStack().copy();
			if (this.isPassenger() && this.getVehicle() == skateboard) {
				this.stopRiding();
			}
			skateboard.remove(Entity.RemovalReason.DISCARDED);
			this.setSkateboardUUID(null);
			this.entityData.set(SKATEBOARD_ID, -1);
			return stack;
		}

		ItemStack held = this.getMainHandItem();
		if (held.getItem() instanceof BaseSkateboardItem) {
			ItemStack stack = held.copy();
			this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
			return stack;
		}
		return ItemStack.EMPTY;
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.PILLAGER_AMBIENT;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.PILLAGER_HURT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.PILLAGER_DEATH;
	}

	@Override
	public boolean isInvulnerableTo(DamageSource damageSource) {
		return super.isInvulnerableTo(damageSource) || damageSource.is(DamageTypes.IN_WALL) || damageSource.is(IWSDamageTypes.SKATE_DAMAGE);
	}

}
