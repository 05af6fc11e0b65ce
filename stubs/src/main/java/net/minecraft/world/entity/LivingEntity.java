// Stand-in for Minecraft's LivingEntity (with NeoForge's events): health, attributes, effects, equipment, input, walking, damage.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public float xxa;
    public float yya;
    public float zza;
    /** Public through the mod's access transformer. */
    public boolean jumping;
    private int noJumpDelay;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public int hurtTime;
    public int deathTime;
    protected boolean dead;
    protected float lastHurt;
    private float speed;
    public boolean swinging;
    public InteractionHand swingingArm;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.setHealth(this.getMaxHealth());
        this.refreshDimensions();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", this.getHealth());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            this.setHealth(tag.getFloat("Health"));
        }
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.STEP_HEIGHT)
                .add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.ARMOR);
    }

    // Attributes and health

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return this.attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return this.attributes.getValue(attribute);
    }

    public float getHealth() {
        return this.entityData.get(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        this.entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, this.getMaxHealth()));
    }

    public final float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return this.getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !this.isRemoved() && this.getHealth() > 0.0F;
    }

    /** The walking speed: the movement speed attribute for players, what the move control asks for mobs. */
    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    public boolean isBaby() {
        return false;
    }

    /**
     * Only age counts here; the game's LivingEntity takes its scale from the scale attribute, so a
     * resized entity keeps its type's size in this stub.
     */
    public float getScale() {
        return this.isBaby() ? 0.5F : 1.0F;
    }

    @Override
    public float maxUpStep() {
        return (float) this.getAttributeValue(Attributes.STEP_HEIGHT);
    }

    @Override
    protected double getDefaultGravity() {
        return this.getAttributeValue(Attributes.GRAVITY);
    }

    protected EntityDimensions getDefaultDimensions(Pose pose) {
        return this.getType().getDimensions();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return this.getDefaultDimensions(pose).scale(this.getScale());
    }

    // Effects

    public boolean hasEffect(Holder<MobEffect> effect) {
        return this.activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.activeEffects.get(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        // Any earlier instance of the effect is simply replaced and the result is always true; the
        // game's LivingEntity can refuse an effect and merges a new instance into an existing one.
        this.activeEffects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return this.activeEffects.remove(effect) != null;
    }

    // Equipment

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** The stand-in's living things are right-handed. */
    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    // The stand-in keeps no swing animation and no item in use.
    public float getAttackAnim(float partialTick) {
        return 0.0F;
    }

    public boolean isUsingItem() {
        return false;
    }

    public InteractionHand getUsedItemHand() {
        return InteractionHand.MAIN_HAND;
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    @Override
    public ItemStack getWeaponItem() {
        return this.getMainHandItem();
    }

    /** Once a tick on the server: every slot whose stack changed since last tick posts the change event. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack previous = this.lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack current = this.getItemBySlot(slot);
            if (!ItemStack.matches(previous, current)) {
                this.lastEquipment.put(slot, current.copy());
                NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, previous, current));
            }
        }
    }

    // Input and movement

    public void swing(InteractionHand hand) {
        this.swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // The updateSelf flag is ignored and nothing is sent to watching clients, unlike the
        // game's swing, which broadcasts the animation from the server.
        this.swinging = true;
        this.swingingArm = hand;
    }

    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    /** Nothing that stops movement lies between the two pairs of eyes. */
    public boolean hasLineOfSight(Entity entity) {
        // Distance is not checked here, while the game's LivingEntity returns false when the eyes
        // are more than 128 blocks apart.
        return entity.level() == this.level() && this.level().clip(new ClipContext(this.getEyePosition(), entity.getEyePosition(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public boolean isPushable() {
        return this.isAlive() && !this.isSpectator();
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide) {
            this.detectEquipmentUpdates();
        }
        this.aiStep();
        this.activeEffects.values().removeIf(instance -> !instance.tick());
        this.yBodyRotO = this.yBodyRot;
        this.yHeadRotO = this.yHeadRot;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.isAlive() && !this.level().isClientSide) {
            if (this.isInWall()) {
                this.hurt(this.damageSources().inWall(), 1.0F);
            }
            if (this.isUnderWater() && this.isPassenger()
                    && !this.getVehicle().canBeRiddenUnderFluidType(NeoForgeMod.WATER_TYPE.value(), this)) {
                this.stopRiding();
            }
        }
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        if (this.isDeadOrDying()) {
            this.tickDeath();
        }
    }

    protected void tickDeath() {
        if (++this.deathTime >= 20 && !this.level().isClientSide && !this.isRemoved()) {
            this.remove(RemovalReason.KILLED);
        }
    }

    public void aiStep() {
        if (this.noJumpDelay > 0) {
            this.noJumpDelay--;
        }
        if (this.isDeadOrDying()) {
            this.jumping = false;
            this.xxa = 0.0F;
            this.zza = 0.0F;
        } else if (!this.level().isClientSide) {
            this.serverAiStep();
        }
        if (this.jumping) {
            if (this.isInWater()) {
                this.setDeltaMovement(this.getDeltaMovement().add(0.0, 0.04, 0.0));
            } else if (this.onGround() && this.noJumpDelay == 0) {
                this.jumpFromGround();
                this.noJumpDelay = 10;
            }
        } else {
            this.noJumpDelay = 0;
        }
        if (this.isAlive() && !this.isPassenger()) {
            this.travel(new Vec3(this.xxa, this.yya, this.zza));
        }
        if (!this.level().isClientSide) {
            this.pushEntities();
        }
    }

    protected void serverAiStep() {
    }

    public void jumpFromGround() {
        Vec3 motion = this.getDeltaMovement();
        // Vertical speed is set to the raw jump strength; the game's version also scales it by the
        // block's jump factor, adds jump boost and a sprint push, and keeps a faster upward speed.
        this.setDeltaMovement(motion.x, this.getAttributeValue(Attributes.JUMP_STRENGTH), motion.z);
        this.hasImpulse = true;
    }

    /** Input-driven walking: acceleration scaled by ground friction, then gravity and drag. */
    public void travel(Vec3 input) {
        if (this.isInWater()) {
            this.moveRelative(0.02F, input);
            this.move(MoverType.SELF, this.getDeltaMovement());
            Vec3 motion = this.getDeltaMovement().scale(0.8);
            this.setDeltaMovement(motion.x, motion.y - this.getGravity() / 16.0, motion.z);
            return;
        }
        float friction = this.onGround() ? this.level().getBlockState(this.getBlockPosBelowThatAffectsMyMovement()).getBlock().getFriction() : 1.0F;
        float speed = this.onGround() ? this.getSpeed() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        this.moveRelative(speed, input);
        this.move(MoverType.SELF, this.getDeltaMovement());
        Vec3 motion = this.getDeltaMovement();
        float drag = friction * 0.91F;
        this.setDeltaMovement(motion.x * drag, (motion.y - this.getGravity()) * 0.98, motion.z * drag);
        this.walkAnimation.update((float) Math.min(motion.horizontalDistance() * 4.0, 1.0), 0.4F);
    }

    public void moveRelative(float speed, Vec3 input) {
        double length = input.lengthSqr();
        if (length < 1.0E-7) {
            return;
        }
        Vec3 scaled = (length > 1.0 ? input.normalize() : input).scale(speed);
        double sin = Math.sin(this.getYRot() * (Math.PI / 180.0));
        double cos = Math.cos(this.getYRot() * (Math.PI / 180.0));
        this.setDeltaMovement(this.getDeltaMovement().add(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
    }

    protected void pushEntities() {
        for (Entity other : this.level().getEntities(this, this.getBoundingBox(), Entity::isPushable)) {
            if (!this.isPassengerOfSameVehicle(other)) {
                other.push(this);
            }
        }
    }

    @Override
    public void stopRiding() {
        Entity vehicle = this.getVehicle();
        super.stopRiding();
        if (vehicle != null && vehicle != this.getVehicle() && !this.level().isClientSide) {
            this.dismountVehicle(vehicle);
        }
    }

    public void dismountVehicle(Entity vehicle) {
        if (!this.isRemoved()) {
            Vec3 to = vehicle.isRemoved() ? new Vec3(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight(), vehicle.getZ())
                    : vehicle.getDismountLocationForPassenger(this);
            this.dismountTo(to.x, to.y, to.z);
        }
    }

    // Damage

    @Override
    public boolean isInWall() {
        return super.isInWall();
    }

    /**
     * NeoForge's incoming-damage event may cancel the hit; within the 10 ticks after a hit only
     * the part above the last hit's damage lands.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source) || this.level().isClientSide || this.isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) {
            return false;
        }
        amount = event.getAmount();
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.actuallyHurt(source, amount - this.lastHurt);
            this.lastHurt = amount;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            this.actuallyHurt(source, amount);
            this.hurtTime = 10;
        }
        // No knockback is applied here, unlike the game's hurt, which pushes the target away from
        // an attacking entity.
        this.walkAnimation.setSpeed(1.5F);
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.setLastHurtByMob(attacker);
        }
        if (this.isDeadOrDying()) {
            this.die(source);
        } else if (this.getHurtSound(source) != null) {
            this.playSound(this.getHurtSound(source), 1.0F, 1.0F);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (!this.isInvulnerableTo(source)) {
            // Health drops by the full amount: unlike the game's LivingEntity, no armor,
            // resistance or absorption reduces it first.
            this.setHealth(this.getHealth() - amount);
        }
    }

    /** Dying plays the death sound and, on the server, drops the loot; the body goes 20 ticks later. */
    public void die(DamageSource source) {
        // No NeoForge death event is posted here, so nothing can cancel the death as it can in the
        // game.
        if (!this.isRemoved() && !this.dead) {
            this.dead = true;
            if (this.getDeathSound() != null) {
                this.playSound(this.getDeathSound(), 1.0F, 1.0F);
            }
            if (this.level() instanceof ServerLevel level) {
                this.dropCustomDeathLoot(level, source, source.getEntity() instanceof Player);
            }
            this.setPose(Pose.DYING);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        // Null here keeps the stub silent; the game's LivingEntity plays the generic hurt and
        // death sounds by default.
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    /** NeoForge's fall event may cancel or rescale the fall; damage starts past the safe distance. */
    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (event.isCanceled()) {
            return false;
        }
        float excess = event.getDistance() - (float) this.getAttributeValue(Attributes.SAFE_FALL_DISTANCE);
        int damage = Mth.ceil(excess * event.getDamageMultiplier() * this.getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        if (damage > 0) {
            this.hurt(source, damage);
            return true;
        }
        return false;
    }
}
