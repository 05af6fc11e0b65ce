// Stand-in for Minecraft's Player (with NeoForge's tick events and forced pose).
package net.minecraft.world.entity.player;

import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Player whose tick posts NeoForge's pre and post tick events.
 */
public abstract class Player extends LivingEntity {
    private static final Map<Pose, EntityDimensions> POSES = Map.of(
            Pose.STANDING, EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F),
            Pose.SLEEPING, EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(0.2F),
            Pose.FALL_FLYING, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F),
            Pose.SWIMMING, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F),
            Pose.SPIN_ATTACK, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F),
            Pose.CROUCHING, EntityDimensions.scalable(0.6F, 1.5F).withEyeHeight(1.27F),
            Pose.DYING, EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(1.62F));

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private Pose forcedPose;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.inventoryMenu = new InventoryMenu(this.inventory, !level.isClientSide, this);
        this.containerMenu = this.inventoryMenu;
        this.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE);
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        this.noPhysics = this.isSpectator();
        super.tick();
        this.updatePlayerPose();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public void aiStep() {
        // Unlike Minecraft's aiStep, nearby items are not picked up and health does not regenerate
        // in peaceful.
        this.setSpeed((float) this.getAttributeValue(Attributes.MOVEMENT_SPEED));
        super.aiStep();
    }

    @Override
    public void rideTick() {
        if (!this.level().isClientSide && this.wantsToStopRiding() && this.isPassenger()) {
            this.stopRiding();
            this.setShiftKeyDown(false);
        } else {
            super.rideTick();
        }
    }

    protected boolean wantsToStopRiding() {
        return this.isShiftKeyDown();
    }

    @Override
    public void removeVehicle() {
        super.removeVehicle();
        this.boardingCooldown = 0;
    }

    /** A forced pose wins; otherwise swimming, crouching while sneaking, or standing. */
    protected void updatePlayerPose() {
        // Unlike Minecraft, fall flying, sleeping and spin attacks never set a pose here, and
        // whether the box fits is not checked.
        Pose pose = this.forcedPose != null ? this.forcedPose
                : this.isSwimming() ? Pose.SWIMMING
                : this.isShiftKeyDown() && !this.abilities.flying ? Pose.CROUCHING
                : Pose.STANDING;
        this.setPose(pose);
    }

    /** NeoForge: a pose that overrides the one the player would take. */
    public void setForcedPose(Pose pose) {
        this.forcedPose = pose;
    }

    public Pose getForcedPose() {
        return this.forcedPose;
    }

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        return POSES.getOrDefault(pose, POSES.get(Pose.STANDING));
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        super.playStepSound(pos, state);
    }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    public boolean isLocalPlayer() {
        return false;
    }

    public boolean isSecondaryUseActive() {
        return this.isShiftKeyDown();
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    public GameProfile getGameProfile() {
        return this.gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(this.gameProfile.getName());
    }

    public String getScoreboardName() {
        return this.gameProfile.getName();
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public boolean isPushedByFluid() {
        return !this.abilities.flying;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // Unlike Minecraft, the drowning, fall, fire and freeze damage game rules are not checked.
        return super.isInvulnerableTo(source) || this.abilities.invulnerable && !source.isCreativePlayer();
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return !this.abilities.mayfly && super.causeFallDamage(distance, multiplier, source);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.getSelected();
            case OFFHAND -> this.inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> this.inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> this.inventory.setItem(this.inventory.selected, stack);
            case OFFHAND -> this.inventory.offhand.set(0, stack);
            case BODY -> {
            }
            default -> this.inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        // Unlike Minecraft, the stack's adventure-mode placement rules are not consulted when
        // mayBuild is false.
        return this.abilities.mayBuild;
    }

    public double blockInteractionRange() {
        return this.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
    }

    public void awardStat(Stat<?> stat) {
        this.awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    /** Throws the stack from the player's eyes; the thrown item is returned. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty() || this.level().isClientSide) {
            return null;
        }
        // Unlike Minecraft, includeThrowerName is ignored, no pickup delay is set and the throw
        // has no random spread.
        ItemEntity item = new ItemEntity(this.level(), this.getX(), this.getEyeY() - 0.3, this.getZ(), stack);
        item.setDeltaMovement(this.getLookAngle().scale(0.3));
        this.level().addFreshEntity(item);
        return item;
    }

    /** Using an entity: the entity's own interaction first. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // Unlike Minecraft, the held item is not tried on the entity when its own interaction
        // passes.
        return this.isSpectator() ? InteractionResult.PASS : entity.interact(this, hand);
    }

    /** A melee hit with the attack damage attribute. */
    public void attack(Entity target) {
        if (target.isAttackable()) {
            // Unlike Minecraft, no attack cooldown, critical hit, sweep, knockback or enchantment
            // bonus alters this damage.
            target.hurt(this.damageSources().playerAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
    }
}
