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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

public class IllagerSkaterEntity extends Pillager {
	private static final EntityDataAccessor<Optional<UUID>> SKATEBOARD_UUID = SynchedEntityData.m_135353_(IllagerSkaterEntity.class, EntityDataSerializers.f_135041_);
	private static final EntityDataAccessor<Integer> SKATEBOARD_ID = SynchedEntityData.m_135353_(IllagerSkaterEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> CHASING_SKATEBOARD = SynchedEntityData.m_135353_(IllagerSkaterEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Integer> SKILLAGER_VARIANT = SynchedEntityData.m_135353_(IllagerSkaterEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * getSkillagerVariant maps out-of-range values to 0, while setSkillagerVariant wraps them: -1
	 * stores 2 and 4 stores 1.
	 */
	public static final int SKILLAGER_VARIANT_COUNT = 3;

	/**
	 * Rises each tick while riding; off the board it drops to 0 and then goes negative. Starting
	 * from -300, a skater with no live target dismounts only after 1001 ticks on the board
	 * (skateTimer above 700).
	 */
	private int skateTimer;
	/**
	 * Under 60 the skater walks back to its unridden board; after that the board is turned back
	 * into the held item.
	 */
	private int attemptRecoveryTimer;
	private int slowTimer;
	/**
	 * Kept in 0..600; loading clamps it to the same cap that startGoldenBoardChaseCooldown sets.
	 */
	private int goldenBoardChaseCooldown;
	/**
	 * Ticks left in which the board is pushed every tick; beginImmediateSkating only ever raises
	 * it.
	 */
	private int forcedSkateTicks;
	private int iceStuckTicks;
	private boolean chasingGoldenBoard;
	/**
	 * Decides whether the board is dropped on death.
	 */
	private boolean stolenSkateboard;
	/**
	 * Copy of the board discarded for a golden-board chase, restored if the chase fails.
	 */
	private ItemStack chaseRecoverySkateboard = ItemStack.f_41583_;
	private boolean chaseRecoveryWasStolen;

	protected IllagerSkaterEntity(EntityType<? extends Pillager> type, Level world) {
		super(type, world);

		this.m_37897_(false);
		this.m_21530_();

		// Every change of the held item below repeats this call with 0F.
		this.m_21409_(EquipmentSlot.MAINHAND, 0F);
	}

	public static AttributeSupplier.Builder m_33307_() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22281_, 10.0D)
				.m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22277_, 64.0D)
				.m_22268_(Attributes.f_22276_, 28.0D);
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(2, new SkillagerStealSkateboardGoal(this, 1.25D, 20.0D));
		this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, Wolf.class, 6.0F, 1.0D, 1.2D));
		this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.2D, false));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, Turtle.f_30122_));
	}

	public ItemStack createSkateboard(RandomSource random) {
		ItemStack skateboard = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData data = new SkateboardData(BuiltInRegistries.f_257033_.m_7981_(Items.f_41919_));
		data.setGripTape(DyeColor.RED);
		data.setBladed(true);

		CompoundTag banner = new CompoundTag();
		ListTag patterns = new ListTag();
		addPattern(patterns, "brarano:allay", DyeColor.LIGHT_BLUE);
		banner.m_128365_("Patterns", patterns);
		banner.m_128405_("Base", DyeColor.LIGHT_GRAY.m_41060_());
		data.setBanner(banner);
		SkateboardData.setStackData(skateboard, data);

		// Rolls below 0.5 give EARTHCROSSER, 0.5 up to 0.75 SURFING, and the rest CLAMBERING, each
		// at level 1.
		float enchantRoll = random.m_188501_();
		RegistryObject<Enchantment> enchantment = enchantRoll < 0.5F
				? IWSEnchantmentRegistry.EARTHCROSSER
				: enchantRoll < 0.75F
				? IWSEnchantmentRegistry.SURFING
				: IWSEnchantmentRegistry.CLAMBERING;
		skateboard.m_41663_(enchantment.get(), 1);
		skateboard.m_41784_().m_128379_("RemovedShimmer", true);
		skateboard.m_41714_(Component.m_237115_("item.brarano.skateboard.illager_skater").m_130940_(ChatFormatting.GRAY));
		return skateboard;
	}

	private static void addPattern(ListTag patterns, String pattern, DyeColor color) {
		CompoundTag patternTag = new CompoundTag();
		patternTag.m_128359_("Pattern", pattern);
		patternTag.m_128405_("Color", color.m_41060_());
		patterns.add(patternTag);
	}

	public static boolean checkIllagerSkaterSpawnRules(EntityType<? extends IllagerSkaterEntity> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
		return PatrollingMonster.m_219025_(type, level, spawnType, pos, random);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();

		// An empty UUID and -1 both mean no tracked board.
		this.f_19804_.m_135372_(SKATEBOARD_UUID, Optional.empty());
		this.f_19804_.m_135372_(SKATEBOARD_ID, -1);
		this.f_19804_.m_135372_(CHASING_SKATEBOARD, false);
		this.f_19804_.m_135372_(SKILLAGER_VARIANT, 0);
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);

		m_37897_(false);
		this.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
		if (compound.m_128403_("SkateboardUUID")) {
			this.setSkateboardUUID(compound.m_128342_("SkateboardUUID"));
		}
		this.goldenBoardChaseCooldown = Mth.m_14045_(compound.m_128451_("GoldenBoardChaseCooldown"), 0, 600);
		this.stolenSkateboard = compound.m_128471_("StolenSkateboard");
		if (compound.m_128441_("SkillagerVariant")) {
			this.setSkillagerVariant(compound.m_128451_("SkillagerVariant"));
		}
		// 10 is the compound tag type id
		if (compound.m_128425_("ChaseRecoverySkateboard", 10)) {
			// A damaged stack tag must not stop loading; any RuntimeException simply drops the
			// recovery board.
			try {
				ItemStack recovery = ItemStack.m_41712_(compound.m_128469_("ChaseRecoverySkateboard"));
				// Only the two skateboard items are accepted, and the count is forced to 1.
				if (recovery.m_150930_(IWSItemRegistry.SKATEBOARD.get()) || recovery.m_150930_(IWSItemRegistry.GOLDEN_SKATEBOARD.get())) {
					recovery.m_41764_(1);
					this.chaseRecoverySkateboard = recovery;
					this.chaseRecoveryWasStolen = compound.m_128471_("ChaseRecoveryWasStolen");
				} else {
					this.clearChaseRecoverySkateboard();
				}
			} catch (RuntimeException ignored) {
				this.clearChaseRecoverySkateboard();
			}
			// A board saved mid-chase goes straight back into an empty hand, so a reload during
			// the chase does not lose it. If the hand is already full, the copy stays stored and
			// is saved again.
			if (!this.chaseRecoverySkateboard.m_41619_() && this.m_21205_().m_41619_()) {
				this.m_8061_(EquipmentSlot.MAINHAND, this.chaseRecoverySkateboard.m_41777_());
				this.stolenSkateboard = this.chaseRecoveryWasStolen;
				this.skateTimer = -300;
				this.clearChaseRecoverySkateboard();
			}
		}
		this.m_21530_();
		this.m_21409_(EquipmentSlot.MAINHAND, 0F);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);

		if (this.getSkateboardUUID() != null) {
			compound.m_128362_("SkateboardUUID", this.getSkateboardUUID());
		}
		if (this.goldenBoardChaseCooldown > 0) {
			compound.m_128405_("GoldenBoardChaseCooldown", this.goldenBoardChaseCooldown);
		}
		compound.m_128379_("StolenSkateboard", this.stolenSkateboard);
		compound.m_128405_("SkillagerVariant", this.getSkillagerVariant());
		if (!this.chaseRecoverySkateboard.m_41619_()) {
			compound.m_128365_("ChaseRecoverySkateboard", this.chaseRecoverySkateboard.m_41739_(new CompoundTag()));
			compound.m_128379_("ChaseRecoveryWasStolen", this.chaseRecoveryWasStolen);
		}
	}

	public int getSkillagerVariant() {
		int variant = this.f_19804_.m_135370_(SKILLAGER_VARIANT);
		return variant >= 0 && variant < SKILLAGER_VARIANT_COUNT ? variant : 0;
	}

	public void setSkillagerVariant(int variant) {
		this.f_19804_.m_135381_(SKILLAGER_VARIANT, Math.floorMod(variant, SKILLAGER_VARIANT_COUNT));
	}

	@Nullable
	public UUID getSkateboardUUID() {
		return this.f_19804_.m_135370_(SKATEBOARD_UUID).orElse(null);
	}

	public void setSkateboardUUID(@Nullable UUID uuid) {
		this.f_19804_.m_135381_(SKATEBOARD_UUID, Optional.ofNullable(uuid));
	}

	public int getGoldenBoardChaseCooldown() {
		return this.goldenBoardChaseCooldown;
	}

	public void startGoldenBoardChaseCooldown() {
		this.goldenBoardChaseCooldown = 600;
	}

	public boolean isChasingSkateboard() {
		return this.f_19804_.m_135370_(CHASING_SKATEBOARD);
	}

	public void beginSkateboardChase() {
		this.f_19804_.m_135381_(CHASING_SKATEBOARD, true);
	}

	public void endSkateboardChase() {
		this.chasingGoldenBoard = false;
		this.f_19804_.m_135381_(CHASING_SKATEBOARD, false);
	}

	/**
	 * The flag is set first so that m_7243_ refuses skateboards while the chase runs.
	 */
	public void beginGoldenBoardChase() {
		this.chasingGoldenBoard = true;
		this.beginSkateboardChase();
		this.discardPreviousSkateboardForChase();
		this.m_21573_().m_26573_();
	}

	/**
	 * The recovery copy must be taken before the ride, the tracked board and the held item are
	 * cleared; otherwise there would be nothing left to copy.
	 */
	public void discardPreviousSkateboardForChase() {
		this.rememberSkateboardForFailedChase();

		SkateboardEntity previousBoard = null;
		if (this.m_20202_() instanceof SkateboardEntity skateboard) {
			previousBoard = skateboard;
			this.m_8127_();
		} else if (this.getSkateboard() instanceof SkateboardEntity skateboard) {
			previousBoard = skateboard;
		}
		if (previousBoard != null) {
			previousBoard.m_142687_(Entity.RemovalReason.DISCARDED);
		}

		if (this.m_21205_().m_41720_() instanceof BaseSkateboardItem) {
			this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		}
		this.setSkateboardUUID(null);
		this.f_19804_.m_135381_(SKATEBOARD_ID, -1);
		this.skateTimer = 0;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
		this.stolenSkateboard = false;
	}

	/**
	 * Any failed check or refused mount returns false without changing any state.
	 */
	public boolean claimSkateboard(SkateboardEntity skateboard) {
		if (this.m_20159_() || !skateboard.m_6084_() || !skateboard.m_20197_().isEmpty() || skateboard.isRemoveLogic()) {
			return false;
		}
		if (!this.m_20329_(skateboard)) {
			return false;
		}
		this.m_21573_().m_26573_();
		this.setSkateboardUUID(skateboard.m_20148_());
		this.f_19804_.m_135381_(SKATEBOARD_ID, skateboard.m_19879_());
		this.skateTimer = 0;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
		// A claimed board counts as stolen, so it drops on death; it replaces any stored recovery
		// copy.
		this.stolenSkateboard = true;
		this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		this.m_21409_(EquipmentSlot.MAINHAND, 0F);
		this.clearChaseRecoverySkateboard();
		this.beginImmediateSkating(skateboard);
		return true;
	}

	/**
	 * Only the first board is kept. A later chase never overwrites it, even if the skater has
	 * since picked up another board. The ridden board comes first, then the tracked one, then the
	 * held item.
	 */
	private void rememberSkateboardForFailedChase() {
		if (!this.chaseRecoverySkateboard.m_41619_()) {
			return;
		}
		ItemStack recovery = ItemStack.f_41583_;
		if (this.m_20202_() instanceof SkateboardEntity skateboard) {
			recovery = skateboard.getItemStack().m_41777_();
		} else if (this.getSkateboard() instanceof SkateboardEntity skateboard) {
			recovery = skateboard.getItemStack().m_41777_();
		} else if (this.m_21205_().m_41720_() instanceof BaseSkateboardItem) {
			recovery = this.m_21205_().m_41777_();
		}
		if (!recovery.m_41619_()) {
			this.chaseRecoverySkateboard = recovery;
			this.chaseRecoveryWasStolen = this.stolenSkateboard;
		}
	}

	public void recoverSkateboardAfterFailedChase() {
		if (this.chaseRecoverySkateboard.m_41619_()) {
			return;
		}
		// A skater that already rides or tracks a board drops the stored copy instead of getting a
		// second board.
		if (this.m_20159_() || this.getSkateboard() != null) {
			this.clearChaseRecoverySkateboard();
			return;
		}
		// The copy and the flag are read before clearing, since clearing replaces both fields.
		ItemStack recovery = this.chaseRecoverySkateboard.m_41777_();
		boolean wasStolen = this.chaseRecoveryWasStolen;
		this.clearChaseRecoverySkateboard();
		this.setSkateboardUUID(null);
		this.f_19804_.m_135381_(SKATEBOARD_ID, -1);
		this.m_8061_(EquipmentSlot.MAINHAND, recovery);
		this.m_21409_(EquipmentSlot.MAINHAND, 0F);
		this.stolenSkateboard = wasStolen;
		this.skateTimer = -300;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
	}

	private void clearChaseRecoverySkateboard() {
		this.chaseRecoverySkateboard = ItemStack.f_41583_;
		this.chaseRecoveryWasStolen = false;
	}

	/**
	 * Accepts only SKATEBOARD or GOLDEN_SKATEBOARD, only with an empty held stack, and never
	 * during a golden-board chase.
	 */
	@Override
	public boolean m_7243_(ItemStack stack) {
		return !this.chasingGoldenBoard && (stack.m_150930_(IWSItemRegistry.SKATEBOARD.get()) || stack.m_150930_(IWSItemRegistry.GOLDEN_SKATEBOARD.get())) && this.m_21205_().m_41619_();
	}

	@Override
	public boolean m_21531_() {
		return !this.m_20159_() && this.m_21205_().m_41619_();
	}

	@Override
	public boolean m_6094_() {
		return !this.m_20159_() && super.m_6094_();
	}

	@Override
	protected void m_7581_(ItemEntity itemEntity) {
		ItemStack stack = itemEntity.m_32055_();
		ItemStack leftover = this.m_255207_(stack.m_41777_());
		if (!leftover.m_41619_()) {
			this.m_21053_(itemEntity);
			this.m_7938_(itemEntity, leftover.m_41613_());
			stack.m_41774_(leftover.m_41613_());
			if (stack.m_41619_()) {
				itemEntity.m_146870_();
			}
			// Any BaseSkateboardItem taken this way counts as stolen.
			this.stolenSkateboard = leftover.m_41720_() instanceof BaseSkateboardItem;
			if (this.stolenSkateboard) {
				this.skateTimer = -300;
			}
			this.m_21409_(EquipmentSlot.MAINHAND, 0F);
		}
	}

	/**
	 * One branch finds the board by UUID, the other by SKATEBOARD_ID, so both must be updated
	 * together; null UUID or -1 means no board. The result may not be a SkateboardEntity, which is
	 * why callers check with instanceof.
	 */
	public Entity getSkateboard() {
		if (!this.m_9236_().f_46443_) {
			UUID uuid = this.getSkateboardUUID();
			return uuid == null ? null : ((ServerLevel) this.m_9236_()).m_8791_(uuid);
		} else {
			int id = this.f_19804_.m_135370_(SKATEBOARD_ID);
			return id == -1 ? null : this.m_9236_().m_6815_(id);
		}
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType spawnReason, @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {
		SpawnGroupData result = super.m_6518_(world, difficulty, spawnReason, groupData, dataTag);
		if (this.m_37885_() != null) {
			this.m_37897_(true);
		} else {
			this.m_37897_(false);
		}

		this.m_21530_();
		this.m_21051_(Attributes.f_22281_).m_22100_(10.0D);
		this.setSkillagerVariant(this.m_217043_().m_188503_(SKILLAGER_VARIANT_COUNT));
		this.m_21409_(EquipmentSlot.MAINHAND, 0F);
		return result;
	}

	@Override
	public boolean m_6785_(double distance) {
		return false;
	}

	@Override
	public boolean m_8023_() {
		return true;
	}

	@Override
	public boolean m_37882_() {
		return super.m_37882_();
	}

	public boolean m_7492_() {
		return false;
	}

	public boolean m_7490_() {
		return false;
	}

	public boolean m_5912_() {
		return false;
	}

	@Override
	public AbstractIllager.IllagerArmPose m_6768_() {
		return this.isChasingSkateboard() ? AbstractIllager.IllagerArmPose.ATTACKING : super.m_6768_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		Entity skateboard = getSkateboard();
		if (!this.m_9236_().f_46443_) {
			if (this.goldenBoardChaseCooldown > 0) {
				this.goldenBoardChaseCooldown--;
			}
			// Once no ridden, tracked or held board is left, the stolen flag is dropped so death
			// adds no extra drop.
			if (!this.m_20159_() && skateboard == null && !(this.m_21205_().m_41720_() instanceof BaseSkateboardItem)) {
				this.stolenSkateboard = false;
			}
			// Only the UUID is saved, so SKATEBOARD_ID reads -1 after loading until this refresh
			// sets it again from the tracked board.
			if (skateboard != null) {
				this.f_19804_.m_135381_(SKATEBOARD_ID, skateboard.m_19879_());
			} else if (this.canPlaceBoard()) {
				this.forceMountSkateboard();
			}
			if (this.m_20159_() && this.m_20202_() instanceof SkateboardEntity skateboard2) {
				this.skateTimer += 1;
				if (this.forcedSkateTicks > 0) {
					this.forcedSkateTicks -= 1;
					this.keepSkatingImmediately(skateboard2);
				}
				// Ten consecutive slow ticks on an ice-tagged block restart skating.
				if (!skateboard2.isMobGrindControlLocked() && skateboard2.m_20075_().m_204336_(BlockTags.f_13047_) && skateboard2.m_20184_().m_165925_() < 0.0009D) {
					this.iceStuckTicks += 1;
					if (this.iceStuckTicks >= 10) {
						this.beginImmediateSkating(skateboard2);
						this.iceStuckTicks = 0;
					}
				} else {
					this.iceStuckTicks = 0;
				}
				// Fast ticks never lower slowTimer; only grind lock, a dismount or the 20-tick
				// restart reset it, so slow ticks add up even when they are not consecutive.
				if (!skateboard2.isMobGrindControlLocked() && (skateboard2.getSlowdown() < 0.4f || (skateboard2.m_20184_().m_82556_() < 0.0025D && this.m_21573_().m_26572_()))) {
					this.slowTimer += 1;
				} else if (skateboard2.isMobGrindControlLocked()) {
					this.slowTimer = 0;
				}
				LivingEntity target = this.m_5448_();
				// With a live target, every 20 slow ticks push the board again, so the 60-tick
				// dismount below is not reached this way.
				if (target != null && target.m_6084_() && this.slowTimer >= 20) {
					this.beginImmediateSkating(skateboard2);
					this.slowTimer = 0;
				}
				// The board's stack is copied into the hand before the board entity is discarded.
				if (this.shouldDismountBoard(skateboard2)) {
					this.m_8061_(EquipmentSlot.MAINHAND, skateboard2.getItemStack().m_41777_());
					this.m_21011_(InteractionHand.MAIN_HAND, true);
					skateboard2.m_142687_(Entity.RemovalReason.DISCARDED);
					this.m_8127_();
					this.slowTimer = 0;
				}
			} else {
				this.iceStuckTicks = 0;
				if (this.skateTimer > 0) {
					this.skateTimer = 0;
				}
				this.skateTimer -= 1;
			}
		}
		// This block runs on both sides, but only one side sets a path.
		if (!this.m_20159_()) {
			if (skateboard == null) return;
			// When the board is not reached within 60 ticks, or the skater is no longer alive, the
			// board becomes the held item again. The counter then restarts from 1.
			if (this.m_6084_() && this.attemptRecoveryTimer < 60) {
				double distance = this.m_20280_(skateboard);
				if (distance > 1) {
					if (!this.m_9236_().f_46443_) this.m_21573_().m_26519_(skateboard.m_20185_(), skateboard.m_20227_(0.5), skateboard.m_20189_(), 1);
				} else {
					this.m_20329_(skateboard);
				}
			} else if (skateboard instanceof SkateboardEntity skateboard2) {
				this.m_8061_(EquipmentSlot.MAINHAND, skateboard2.getItemStack().m_41777_());
				this.m_21011_(InteractionHand.MAIN_HAND, true);
				skateboard.m_142687_(Entity.RemovalReason.DISCARDED);
				this.attemptRecoveryTimer = 0;
			}
			this.attemptRecoveryTimer++;
		}
	}

	private boolean isStandingOnIce() {
		return this.m_20075_().m_204336_(BlockTags.f_13047_);
	}

	/**
	 * Tries in order: sync the board already ridden, remount the idle tracked board, and only then
	 * place a new board from the held stack.
	 */
	public boolean forceMountSkateboard() {
		if (this.m_9236_().f_46443_ || !this.m_6084_()) {
			return false;
		}
		if (this.m_20202_() instanceof SkateboardEntity) {
			SkateboardEntity skateboard = (SkateboardEntity) this.m_20202_();
			this.setSkateboardUUID(skateboard.m_20148_());
			this.f_19804_.m_135381_(SKATEBOARD_ID, skateboard.m_19879_());
			this.beginImmediateSkating(skateboard);
			return true;
		}
		Entity existing = this.getSkateboard();
		if (existing instanceof SkateboardEntity existingBoard && existingBoard.m_6084_() && existingBoard.m_20197_().isEmpty() && this.m_20329_(existingBoard)) {
			this.f_19804_.m_135381_(SKATEBOARD_ID, existingBoard.m_19879_());
			this.beginImmediateSkating(existingBoard);
			return true;
		}
		if (!this.canPlaceBoard()) {
			return false;
		}

		// A single-item copy is placed. The held stack shrinks only after the new board has
		// spawned and been mounted, so any failure leaves the held item as it was.
		ItemStack heldSkateboard = this.m_6844_(EquipmentSlot.MAINHAND);
		ItemStack skateboard = heldSkateboard.m_41777_();
		skateboard.m_41764_(1);
		SkateboardEntity newSkateboard = (SkateboardEntity) IWSEntityRegistry.SKATEBOARD.get().m_20615_(this.m_9236_());
		if (newSkateboard == null) {
			return false;
		}
		newSkateboard.setItemStack(skateboard);
		newSkateboard.m_146884_(this.m_20182_());
		newSkateboard.m_146922_(this.m_146908_());
		newSkateboard.m_146926_(-70);
		newSkateboard.setMobSpawned();
		if (!this.m_9236_().m_7967_(newSkateboard)) {
			return false;
		}
		// A board that spawned but could not be mounted is discarded so it is not left behind.
		if (!this.m_20329_(newSkateboard)) {
			newSkateboard.m_142687_(Entity.RemovalReason.DISCARDED);
			return false;
		}
		this.m_21011_(InteractionHand.MAIN_HAND, true);
		heldSkateboard.m_41774_(1);
		this.setSkateboardUUID(newSkateboard.m_20148_());
		this.f_19804_.m_135381_(SKATEBOARD_ID, newSkateboard.m_19879_());
		this.skateTimer = 0;
		this.attemptRecoveryTimer = 0;
		this.slowTimer = 0;
		this.m_21409_(EquipmentSlot.MAINHAND, 0F);
		this.beginImmediateSkating(newSkateboard);
		return true;
	}

	private void beginImmediateSkating(SkateboardEntity skateboard) {
		this.forcedSkateTicks = Math.max(this.forcedSkateTicks, 60);
		this.keepSkatingImmediately(skateboard);
		this.chooseImmediateSkateDestination(skateboard);
	}

	/**
	 * Does nothing while grind control is locked. Pedal is raised to at least 0.85 and forwards to
	 * at least 40% of the maximum ticks.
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
		// A nearly stopped board gets a push of 0.18 along its yaw; the vertical part of the
		// motion is kept.
		if (skateboard.m_20184_().m_165925_() < 0.0025D) {
			Vec3 forward = Vec3.m_82498_(0, skateboard.m_146908_());
			Vec3 movement = skateboard.m_20184_();
			skateboard.m_20334_(forward.f_82479_ * 0.18D, movement.f_82480_, forward.f_82481_ * 0.18D);
		}
		LivingEntity target = this.m_5448_();
		// Counted on the falling forcedSkateTicks: from 60 the destination is re-chosen at 50, 40,
		// 30, 20, 10 and 0.
		if (this.forcedSkateTicks % 10 == 0 && ((target != null && target.m_6084_()) || !this.m_21573_().m_26572_())) {
			this.chooseImmediateSkateDestination(skateboard);
		}
	}

	private void chooseImmediateSkateDestination(SkateboardEntity skateboard) {
		LivingEntity target = this.m_5448_();
		if (target != null && target.m_6084_()) {
			this.m_21573_().m_5624_(target, 1.35D);
			return;
		}
		// With no live target, the skater heads for a point 8 to 12 blocks ahead, within 15
		// degrees either side of the board's yaw.
		float yaw = skateboard.m_146908_() + ((this.m_217043_().m_188501_() - 0.5f) * 30f);
		Vec3 forward = Vec3.m_82498_(0, yaw);
		double distance = 8 + this.m_217043_().m_188500_() * 4;
		this.m_21573_().m_26519_(this.m_20185_() + forward.f_82479_ * distance, this.m_20186_(), this.m_20189_() + forward.f_82481_ * distance, 1.25D);
	}

	/**
	 * Only the two registered skateboard items can be placed; other BaseSkateboardItem types
	 * cannot.
	 */
	private boolean canPlaceBoard() {
		return this.m_6084_() && this.m_20096_() && (this.m_6844_(EquipmentSlot.MAINHAND).m_150930_(IWSItemRegistry.SKATEBOARD.get()) || this.m_6844_(EquipmentSlot.MAINHAND).m_150930_(IWSItemRegistry.GOLDEN_SKATEBOARD.get())) && this.m_9236_().m_45784_(this);
	}

	/**
	 * Never while grind control is locked. With a live target, only when the board is flagged for
	 * removal or the skater is not alive; otherwise also above 60 slow ticks or 700 skate ticks.
	 */
	private boolean shouldDismountBoard(SkateboardEntity skateboard) {
		if (skateboard.isMobGrindControlLocked()) {
			return false;
		}
		LivingEntity target = this.m_5448_();
		if (target != null && target.m_6084_()) {
			return skateboard.isRemoveLogic() || !this.m_6084_();
		}
		return this.slowTimer > 60 || skateboard.isRemoveLogic() || this.skateTimer > 700 || !this.m_6084_();
	}

	@Override
	protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
		super.m_213945_(random, difficulty);
		this.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
		// A freshly made board is not marked stolen, so it is not forced to drop.
		this.m_8061_(EquipmentSlot.MAINHAND, createSkateboard(random));
		this.stolenSkateboard = false;
		this.m_21409_(EquipmentSlot.MAINHAND, 0F);
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHitIn) {
		// The flag is cleared after the drop, so a stolen board is dropped once.
		if (this.stolenSkateboard) {
			ItemStack stolen = this.takeStolenSkateboardForDrop();
			if (!stolen.m_41619_()) {
				this.m_19983_(stolen);
			}
			this.stolenSkateboard = false;
		}
		super.m_7472_(source, looting, recentlyHitIn);
	}

	/**
	 * The ridden board comes first, then the tracked one; the entity is discarded and both
	 * tracking fields are cleared. Failing that, the held skateboard is taken out of the hand.
	 */
	private ItemStack takeStolenSkateboardForDrop() {
		SkateboardEntity skateboard = null;
		if (this.m_20202_() instanceof SkateboardEntity ridden) {
			skateboard = ridden;
		} else if (this.getSkateboard() instanceof SkateboardEntity tracked) {
			skateboard = tracked;
		}
		if (skateboard != null) {
			ItemStack stack = skateboard.getItemStack().m_41777_();
			if (this.m_20159_() && this.m_20202_() == skateboard) {
				this.m_8127_();
			}
			skateboard.m_142687_(Entity.RemovalReason.DISCARDED);
			this.setSkateboardUUID(null);
			this.f_19804_.m_135381_(SKATEBOARD_ID, -1);
			return stack;
		}

		ItemStack held = this.m_21205_();
		if (held.m_41720_() instanceof BaseSkateboardItem) {
			ItemStack stack = held.m_41777_();
			this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
			return stack;
		}
		return ItemStack.f_41583_;
	}

	@Override
	protected SoundEvent m_7515_() {
		return SoundEvents.f_12307_;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_12310_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12309_;
	}

	@Override
	public boolean m_6673_(DamageSource damageSource) {
		return super.m_6673_(damageSource) || damageSource.m_276093_(DamageTypes.f_268612_) || damageSource.m_276093_(IWSDamageTypes.SKATE_DAMAGE);
	}

}
