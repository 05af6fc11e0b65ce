// Stand-in for Minecraft's Mob: goals, navigation, a target, equipment with drop chances, home restriction, loot pick-up.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean aggressive;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = new PathNavigation(this, level);
        if (!level.isClientSide) {
            this.registerGoals();
        }
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    protected void registerGoals() {
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    public MoveControl getMoveControl() {
        return this.moveControl;
    }

    public JumpControl getJumpControl() {
        return this.jumpControl;
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isAggressive() {
        return this.aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    /** Goals pick what to do; navigation, movement, looking and jumping carry it out. */
    @Override
    protected void serverAiStep() {
        // Unlike the game's Mob, this skips sensing and customServerAiStep and runs full goal
        // selection on every tick, not only on alternate ticks.
        this.targetSelector.tick();
        this.goalSelector.tick();
        this.navigation.tick();
        this.moveControl.tick();
        this.lookControl.tick();
        this.jumpControl.tick();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide && this.canPickUpLoot() && this.isAlive() && !this.dead) {
            for (ItemEntity item : this.level().getEntitiesOfClass(ItemEntity.class, this.getBoundingBox().inflate(1.0, 0.0, 1.0))) {
                if (!item.isRemoved() && !item.getItem().isEmpty() && this.wantsToPickUp(item.getItem())) {
                    this.pickUpItem(item);
                }
            }
        }
    }

    public boolean doHurtTarget(Entity target) {
        // Only the damage attribute is applied; the game's Mob also adds knockback and enchantment
        // effects and records the last mob it hurt.
        return target.hurt(this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return this.getBoundingBox().inflate(0.83, 0.0, 0.83).intersects(target.getBoundingBox());
    }

    // Equipment and loot

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        this.dropChances.put(slot, chance);
    }

    /**
     * Fixed to false here, so the pick-up loop in aiStep never runs unless a subclass overrides
     * this; the game's Mob returns a settable flag.
     */
    public boolean canPickUpLoot() {
        return false;
    }

    public boolean wantsToPickUp(ItemStack stack) {
        return this.canPickUpLoot();
    }

    /** Puts the stack in its slot when that slot is empty; what was equipped is returned. */
    public ItemStack equipItemIfPossible(ItemStack stack) {
        EquipmentSlot slot = stack.getItem().getEquipmentSlot(stack) != null ? stack.getItem().getEquipmentSlot(stack) : EquipmentSlot.MAINHAND;
        // Only an empty slot is filled; the game's Mob may swap in a better item and drop the old
        // one.
        if (!this.getItemBySlot(slot).isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack equipped = slot.isArmor() ? stack.copyWithCount(1) : stack;
        this.setItemSlot(slot, equipped);
        this.setDropChance(slot, 2.0F);
        this.persistenceRequired = true;
        return equipped;
    }

    protected void pickUpItem(ItemEntity item) {
        ItemStack stack = item.getItem();
        ItemStack equipped = this.equipItemIfPossible(stack.copy());
        if (!equipped.isEmpty()) {
            this.onItemPickup(item);
            this.take(item, equipped.getCount());
            stack.shrink(equipped.getCount());
            if (stack.isEmpty()) {
                item.discard();
            }
        }
    }

    protected void onItemPickup(ItemEntity item) {
    }

    /** Each stack drops with its slot's chance (0.085 unless set; above 1 always, even without a player's hit). */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.getItemBySlot(slot);
            float chance = this.dropChances.getOrDefault(slot, 0.085F);
            // Unlike the game, there is no Curse of Vanishing check and no random durability loss
            // on dropped items.
            if (!stack.isEmpty() && (recentlyHit || chance > 1.0F) && this.random.nextFloat() < chance) {
                this.spawnAtLocation(stack);
                this.setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
    }

    /**
     * Returns groupData untouched; the game's version also adds a random follow-range bonus and
     * may make the mob left-handed.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData groupData) {
        return groupData;
    }

    /** A mob may spawn on a block that stops movement (or anywhere from a spawner). */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // The game asks the block below whether it is a valid spawn for this type, not whether it
        // blocks motion.
        return spawnType == MobSpawnType.SPAWNER || level.getBlockState(pos.below()).blocksMotion();
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    // Persistence

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean requiresCustomPersistence() {
        return this.isPassenger();
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    /**
     * Always false here; the game reports whether a leash holder is set.
     */
    public boolean isLeashed() {
        return false;
    }

    // Home restriction

    public void restrictTo(BlockPos center, int radius) {
        this.restrictCenter = center;
        this.restrictRadius = radius;
    }

    public BlockPos getRestrictCenter() {
        return this.restrictCenter;
    }

    public float getRestrictRadius() {
        return this.restrictRadius;
    }

    public boolean hasRestriction() {
        return this.restrictRadius != -1.0F;
    }

    public boolean isWithinRestriction(BlockPos pos) {
        return !this.hasRestriction() || this.restrictCenter.distSqr(pos) < this.restrictRadius * this.restrictRadius;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", this.persistenceRequired);
        CompoundTag equipment = new CompoundTag();
        this.equipment.forEach((slot, stack) -> {
            if (!stack.isEmpty()) {
                equipment.put(slot.name(), stack.save(this.registryAccess()));
            }
        });
        tag.put("Equipment", equipment);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.persistenceRequired = tag.getBoolean("PersistenceRequired");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.setItemSlot(slot, ItemStack.parseOptional(this.registryAccess(), tag.getCompound("Equipment").getCompound(slot.name())));
        }
    }
}
