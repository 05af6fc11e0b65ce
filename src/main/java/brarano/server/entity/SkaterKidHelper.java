/*
 * Manages persistent baby villagers tied to a skatepark structure, each carrying a cleaned-up
 * skateboard. All per-villager state lives in the entity's persistent data under the keys below: a
 * marker, a home anchor and radius, a saved board item, a board-lost flag, a flee countdown with
 * the threat position, and the UUID of a board entity. spawn creates a villager and hands it to
 * configure, which gives it a random look and a board and anchors it to the skatepark it stands
 * in. applyHomeRestriction re-applies the saved anchor. On a hit, shouldLoseBoardFromCombat rolls
 * the loss chance, abandonBoardAndFlee leaves a board entity behind and starts the countdown, and
 * each tickFleeing call steers away from the threat and counts down one tick.
 */
package brarano.server.entity;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardMaterials;
import brarano.server.item.SkateboardWheels;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WoolCarpetBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;

public final class SkaterKidHelper {
    /**
     * isSkaterKid requires both a Villager and this flag set to true.
     */
    public static final String MARKER = "IWS_PermanentSkaterKid";

    /**
     * Keys in the villager's persistent data, which is saved with the entity.
     */
    private static final String BOARD_UUID = "IWS_SkaterKidBoardUUID";
    private static final String BOARD_BACKUP = "IWS_SkaterKidBoardBackup";
    private static final String HOME_X = "IWS_SkaterKidHomeX";
    private static final String HOME_Y = "IWS_SkaterKidHomeY";
    private static final String HOME_Z = "IWS_SkaterKidHomeZ";
    private static final String HOME_RADIUS = "IWS_SkaterKidHomeRadius";
    private static final String BOARD_LOST = "IWS_SkaterKidBoardLost";
    private static final String FLEE_TICKS = "IWS_SkaterKidFleeTicks";
    private static final String FLEE_X = "IWS_SkaterKidFleeX";
    private static final String FLEE_Y = "IWS_SkaterKidFleeY";
    private static final String FLEE_Z = "IWS_SkaterKidFleeZ";
    /**
     * Compared against nextFloat(), which is in [0, 1), so about one qualifying hit in ten drops
     * the board.
     */
    private static final float COMBAT_BOARD_LOSS_CHANCE = 0.10F;
    /**
     * 160 ticks is eight seconds at 20 ticks per second; tickFleeing also clamps the stored
     * counter to this maximum.
     */
    private static final int COMBAT_FLEE_TICKS = 160;
    private static final ResourceLocation SKATEPARK_ID = ResourceLocation.fromNamespaceAndPath("brarano", "skatepark");

    private SkaterKidHelper() {}

    public static boolean isSkaterKid(Entity entity) {
        return entity instanceof Villager && entity.getPersistentData().getBoolean(MARKER);
    }

    /**
     * Returns null when the structure isn't in the registry or when neither the position nor the
     * block under it lies inside a skatepark start. The second lookup catches an entity standing
     * on the structure's top surface.
     */
    @Nullable
    public static StructureStart getSkateparkStart(ServerLevel level, BlockPos pos) {
        Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(SKATEPARK_ID);
        if (structure == null) return null;
        StructureStart start = level.structureManager().getStructureAt(pos, structure);
        if (!start.isValid()) {
            start = level.structureManager().getStructureAt(pos.below(), structure);
        }
        return start.isValid() ? start : null;
    }

    public static boolean isInsideSkatepark(ServerLevel level, BlockPos pos) {
        return getSkateparkStart(level, pos) != null;
    }

    /**
     * The feet and head blocks must both be valid empty spawn blocks for a villager. The block
     * below must have a non-empty collision shape, so there is something to stand on.
     */
    public static boolean canSpawnAt(ServerLevel level, BlockPos feetPos) {
        BlockState feet = level.getBlockState(feetPos);
        BlockState head = level.getBlockState(feetPos.above());
        return NaturalSpawner.isValidEmptySpawnBlock(level, feetPos, feet, feet.getFluidState(), EntityType.VILLAGER)
                && NaturalSpawner.isValidEmptySpawnBlock(level, feetPos.above(), head, head.getFluidState(), EntityType.VILLAGER)
                && !level.getBlockState(feetPos.below()).getCollisionShape(level, feetPos.below()).isEmpty();
    }

    /**
     * Returns null if the entity can't be created or the level refuses to add it.
     */
    @Nullable
    public static Villager spawn(ServerLevel level, BlockPos pos) {
        Villager villager = EntityType.VILLAGER.create(level);
        if (villager == null) return null;
        // Centres the villager on the block and gives it a random yaw from 0 to 360 degrees.
        villager.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, level.getRandom().nextFloat() * 360.0F, 0.0F);
        villager.getPersistentData().putBoolean(MARKER, true);
        villager.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
        // configure runs after finalizeSpawn, so its random type, profession and board replace
        // whatever finalizeSpawn set.
        configure(villager, level.getRandom());
        return level.addFreshEntity(villager) ? villager : null;
    }

    public static void configure(Villager villager, RandomSource random) {
        villager.getPersistentData().putBoolean(MARKER, true);
        // A negative age makes a villager a baby; -24000 ticks is one full day before it would
        // grow up.
        villager.setAge(-24000);
        villager.setPersistenceRequired();
        if (villager.level() instanceof ServerLevel level) {
            StructureStart start = getSkateparkStart(level, villager.blockPosition());
            if (start != null) {
                BoundingBox box = start.getBoundingBox();
                // Uses half the shorter horizontal side minus one, with a minimum of 6. A 40×30
                // box gives 30/2-1 = 14, and a 10×10 box gives 4, raised to 6.
                int radius = Math.max(6, Math.min(box.getXSpan(), box.getZSpan()) / 2 - 1);
                setHomeRestriction(villager, box.getCenter(), radius);
            }
        }

        // Picks a random type from every registered type and a random profession other than NONE.
        // If a list is empty, the villager keeps its current value.
        List<VillagerType> types = BuiltInRegistries.VILLAGER_TYPE.stream().toList();
        List<VillagerProfession> professions = BuiltInRegistries.VILLAGER_PROFESSION
                .stream()
                .filter(profession -> profession != VillagerProfession.NONE)
                .toList();
        VillagerType type = types.isEmpty() ? villager.getVillagerData().getType() : types.get(random.nextInt(types.size()));
        VillagerProfession profession = professions.isEmpty()
                ? villager.getVillagerData().getProfession()
                : professions.get(random.nextInt(professions.size()));
        villager.setVillagerData(villager.getVillagerData().setType(type).setProfession(profession));

        ItemStack board = createRandomNonGoldenSkateboard(random);
        // The hand gets a copy, so the stack saved as a backup is a separate object.
        villager.setItemSlot(EquipmentSlot.MAINHAND, board.copy());
        storeBoardBackup(villager, board);
    }

    /**
     * A null center does nothing. The radius is clamped to 1..128, so 200 becomes 128 and 0
     * becomes 1, then it is saved and applied.
     */
    public static void setHomeRestriction(Villager villager, BlockPos center, int radius) {
        if (center == null) return;
        int safeRadius = Mth.clamp(radius, 1, 128);
        CompoundTag data = villager.getPersistentData();
        data.putInt(HOME_X, center.getX());
        data.putInt(HOME_Y, center.getY());
        data.putInt(HOME_Z, center.getZ());
        data.putInt(HOME_RADIUS, safeRadius);
        villager.restrictTo(center, safeRadius);
    }

    public static void applyHomeRestriction(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        // Only a complete anchor, with all four keys present, is applied.
        if (!data.contains(HOME_X) || !data.contains(HOME_Y) || !data.contains(HOME_Z) || !data.contains(HOME_RADIUS)) return;
        BlockPos center = new BlockPos(data.getInt(HOME_X), data.getInt(HOME_Y), data.getInt(HOME_Z));
        BlockPos currentPos = villager.blockPosition();
        // The difference is taken in long so that subtracting extreme int coordinates cannot
        // overflow.
        long dx = (long) center.getX() - currentPos.getX();
        long dy = (long) center.getY() - currentPos.getY();
        long dz = (long) center.getZ() - currentPos.getZ();
        if (Math.abs(dx) > 4096L || Math.abs(dy) > 1024L || Math.abs(dz) > 4096L) {
            // A home anchor this far away is treated as invalid and discarded.
            data.remove(HOME_X);
            data.remove(HOME_Y);
            data.remove(HOME_Z);
            data.remove(HOME_RADIUS);
            return;
        }
        int radius = Mth.clamp(data.getInt(HOME_RADIUS), 1, 128);
        // restrictTo is called only when the current restriction differs in center or radius.
        if (!villager.hasRestriction() || !villager.getRestrictCenter().equals(center) || villager.getRestrictRadius() != radius) {
            villager.restrictTo(center, radius);
        }
    }

    public static ItemStack createRandomNonGoldenSkateboard(RandomSource random) {
        ItemStack stack = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        List<Item> materials = SkateboardMaterials.getSkateboardMaterials()
                .stream()
                .filter(item -> !"minecraft:gold_block".equals(BuiltInRegistries.ITEM.getKey(item).toString()))
                .toList();
        // Any deck material except the gold block may be chosen; an empty list falls back to an
        // oak slab.
        Item materialItem = materials.isEmpty() ? Items.OAK_SLAB : materials.get(random.nextInt(materials.size()));
        SkateboardData data = new SkateboardData(BuiltInRegistries.ITEM.getKey(materialItem));

        List<SkateboardWheels> wheels = SkateboardWheels.allAvailable()
                .stream()
                .filter(wheel -> wheel != SkateboardWheels.GOLDEN)
                .filter(wheel -> wheel != SkateboardWheels.SHOCKING)
                .toList();
        // Golden and shocking wheels are left out. With no wheels left, the data keeps its own
        // default wheel type.
        if (!wheels.isEmpty()) {
            data.setWheelType(wheels.get(random.nextInt(wheels.size())));
        }

        List<Item> grips = SkateboardMaterials.getGrips().stream().toList();
        // nextInt(8) != 0 gives grip tape 7 times in 8. A carpet grip is stored as its dye colour,
        // and any other item is stored as a custom grip stack.
        if (!grips.isEmpty() && random.nextInt(8) != 0) {
            Item gripItem = grips.get(random.nextInt(grips.size()));
            if (Block.byItem(gripItem) instanceof WoolCarpetBlock carpetBlock) {
                data.setGripTape(carpetBlock.getColor());
            } else {
                data.setCustomGripTape(new ItemStack(gripItem));
            }
        }

        data.setBanner(SkaterKidBannerPool.randomBanner(random));
        SkateboardData.setStackData(stack, data);
        // Passes through the same sanitizing as every other kid board, so the result obeys its
        // rules even if the random choices do not.
        return sanitizeKidSkateboard(stack);
    }

    public static ItemStack sanitizeKidSkateboard(ItemStack source) {
        // Empty stacks, non-skateboards and golden skateboards give EMPTY. Anything else is
        // copied, so the caller's stack is left unchanged.
        if (source.isEmpty() || !source.is(IWSItemRegistry.SKATEBOARD.get()) || SkateboardData.isGoldenSkateboard(source)) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = source.copy();
        stack.setCount(1);
        // Kid boards never carry enchantments.
        stack.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        stack.remove(DataComponents.STORED_ENCHANTMENTS);
        SkateboardData data = SkateboardData.fromStack(stack);
        // Shocking and golden wheels are swapped for DEFAULT, and blades are always removed.
        if (data.getWheelType() == SkateboardWheels.SHOCKING || data.getWheelType() == SkateboardWheels.GOLDEN) {
            data.setWheelType(SkateboardWheels.DEFAULT);
        }
        data.setBladed(false);
        SkateboardData.setStackData(stack, data);
        return stack;
    }

    public static void storeBoardBackup(Villager villager, ItemStack stack) {
        // Once the board is lost, no new backup is written, so a lost board cannot be restored
        // through the backup.
        if (hasLostBoard(villager) || stack.isEmpty() || !stack.is(IWSItemRegistry.SKATEBOARD.get()) || SkateboardData.isGoldenSkateboard(stack)) return;
        ItemStack sanitized = sanitizeKidSkateboard(stack);
        sanitized.setCount(1);
        CompoundTag tag = new CompoundTag();
        sanitized.save(villager.registryAccess(), tag);
        // Replaces any earlier backup under the same key.
        villager.getPersistentData().put(BOARD_BACKUP, tag);
    }

    public static ItemStack getBoardBackup(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        // A missing key, or one that isn't a compound, yields EMPTY.
        if (!data.contains(BOARD_BACKUP, Tag.TAG_COMPOUND)) return ItemStack.EMPTY;
        try {
            ItemStack stack = ItemStack.parseOptional(villager.registryAccess(), data.getCompound(BOARD_BACKUP));
            if (!stack.is(IWSItemRegistry.SKATEBOARD.get()) || SkateboardData.isGoldenSkateboard(stack)) {
                // An entry that isn't a non-golden skateboard, or that fails to parse, is deleted
                // so later calls don't keep retrying it.
                data.remove(BOARD_BACKUP);
                return ItemStack.EMPTY;
            }
            stack.setCount(1);
            return sanitizeKidSkateboard(stack);
        } catch (RuntimeException malformedBackup) {
            data.remove(BOARD_BACKUP);
            return ItemStack.EMPTY;
        }
    }

    public static boolean hasLostBoard(Villager villager) {
        return villager.getPersistentData().getBoolean(BOARD_LOST);
    }

    public static boolean shouldLoseBoardFromCombat(Villager villager, DamageSource source) {
        // Never fires on the client or when the board is already gone.
        if (hasLostBoard(villager) || villager.level().isClientSide) return false;
        Entity attacker = source.getEntity();
        Entity directSource = source.getDirectEntity();
        // Damage with neither an attacker nor a direct entity never costs the board.
        if (attacker == null && directSource == null) return false;
        return villager.getRandom().nextFloat() < COMBAT_BOARD_LOSS_CHANCE;
    }

    public static void abandonBoardAndFlee(Villager villager, DamageSource source) {
        if (hasLostBoard(villager) || villager.level().isClientSide) return;

        CompoundTag data = villager.getPersistentData();
        // The lost flag is set first, so the storeBoardBackup and hasLostBoard checks treat the
        // kid as boardless from this point on.
        data.putBoolean(BOARD_LOST, true);
        data.putInt(FLEE_TICKS, COMBAT_FLEE_TICKS);
        Entity causingEntity = source.getEntity();
        Entity directSource = source.getDirectEntity();
        // Flees from the attacker if there is one, otherwise from the direct source. With neither,
        // it uses the villager's own spot, which tickFleeing handles with a fixed direction.
        Vec3 threat = causingEntity != null ? causingEntity.position() : directSource != null ? directSource.position() : villager.position();
        data.putDouble(FLEE_X, threat.x);
        data.putDouble(FLEE_Y, threat.y);
        data.putDouble(FLEE_Z, threat.z);

        // The item for a new board entity is the held skateboard, or else the saved backup.
        ItemStack board = ItemStack.EMPTY;
        if (villager.getMainHandItem().is(IWSItemRegistry.SKATEBOARD.get())) {
            board = villager.getMainHandItem().copy();
        }
        if (board.isEmpty()) {
            board = getBoardBackup(villager);
        }

        // An existing board is reused before a new one is made: first the ridden board, then the
        // board found by the stored UUID if it still exists and is not removed.
        SkateboardEntity entity = null;
        if (villager.getVehicle() instanceof SkateboardEntity riddenBoard) {
            entity = riddenBoard;
        } else {
            UUID boardUUID = getBoardUUID(villager);
            if (boardUUID != null && villager.level() instanceof ServerLevel level) {
                Entity existingBoard = level.getEntity(boardUUID);
                if (existingBoard instanceof SkateboardEntity skateboard && !skateboard.isRemoved()) {
                    entity = skateboard;
                }
            }
        }
        // Dismounts only after the ridden board has been captured above.
        if (villager.isPassenger() && villager.getVehicle() instanceof SkateboardEntity) {
            villager.stopRiding();
        }
        // Without an existing board entity, drop a fresh one built from the held or backed-up item.
        if (entity == null && !board.isEmpty()) {
            entity = IWSEntityRegistry.SKATEBOARD.get().create(villager.level());
            if (entity != null) {
                entity.setItemStack(sanitizeKidSkateboard(board));
                entity.setPos(villager.getX(), villager.getY(), villager.getZ());
                entity.setYRot(villager.getYRot());
                entity.setXRot(0.0F);
                // If the level refuses the new entity, entity is set back to null so the board is
                // not normalized.
                if (!villager.level().addFreshEntity(entity)) {
                    entity = null;
                }
            }
        }
        if (entity != null) {
            // Cancels any pending removal so the left-behind board stays in the world, then resets
            // its scale, flags and motion to rest.
            normalizeAbandonedBoard(entity);
        }
        if (villager.getMainHandItem().is(IWSItemRegistry.SKATEBOARD.get())) {
            villager.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
        // Clears the backup and the UUID so nothing links the villager to a board any more.
        data.remove(BOARD_BACKUP);
        setBoardUUID(villager, null);
        villager.getNavigation().stop();
    }

    public static void normalizeAbandonedBoard(SkateboardEntity board) {
        board.cancelRemoval();
        board.setBoardScale(1.0F);
        board.setOnboardingBehavior(false);
        board.setMobSpawned(false);
        board.setForwards(0.0F);
        board.setDeltaMovement(Vec3.ZERO);
    }

    public static void tickFleeing(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        // The stored count is clamped to 0..160, so bad data can't lengthen the flight.
        int ticks = Mth.clamp(data.getInt(FLEE_TICKS), 0, COMBAT_FLEE_TICKS);
        if (ticks <= 0) {
            clearFleeState(villager, data);
            return;
        }
        double fleeX = data.getDouble(FLEE_X);
        double fleeY = data.getDouble(FLEE_Y);
        double fleeZ = data.getDouble(FLEE_Z);
        Vec3 villagerPos = villager.position();
        // A threat position that is not finite, or more than 4096 blocks away on any axis, ends
        // the flee.
        if (!Double.isFinite(fleeX) || !Double.isFinite(fleeY) || !Double.isFinite(fleeZ)
                || Math.abs(fleeX - villagerPos.x) > 4096.0D
                || Math.abs(fleeY - villagerPos.y) > 4096.0D
                || Math.abs(fleeZ - villagerPos.z) > 4096.0D) {
            clearFleeState(villager, data);
            return;
        }

        Vec3 lastThreat = new Vec3(fleeX, fleeY, fleeZ);
        // Plans a new path when the last one is finished, and every 10th tick in any case.
        if (villager.getNavigation().isDone() || villager.tickCount % 10 == 0) {
            // Asks for a random spot up to 16 blocks out horizontally and 7 vertically, away from
            // the threat.
            Vec3 retreat = DefaultRandomPos.getPosAway(villager, 16, 7, lastThreat);
            if (retreat == null) {
                // Fallback when no spot is found: run 12 blocks straight away on the horizontal
                // plane. For example, villager (10,64,0) and threat (7,64,4) give away (3,0,-4),
                // normalized (0.6,0,-0.8), scaled (7.2,0,-9.6), target (17.2,64,-9.6). If the two
                // are at the same spot, it uses +x.
                Vec3 away = villagerPos.subtract(lastThreat);
                if (away.horizontalDistanceSqr() < 1.0E-6D) {
                    away = new Vec3(1.0D, 0.0D, 0.0D);
                }
                away = new Vec3(away.x, 0.0D, away.z).normalize().scale(12.0D);
                retreat = villagerPos.add(away.x, 0.0D, away.z);
            }
            if (Double.isFinite(retreat.x) && Double.isFinite(retreat.y) && Double.isFinite(retreat.z)) {
                villager.getNavigation().moveTo(retreat.x, retreat.y, retreat.z, 0.85D);
            }
        }
        // A counter of 1 drops to 0 here and clears the state; otherwise the decremented value is
        // saved.
        if (--ticks <= 0) {
            clearFleeState(villager, data);
        } else {
            data.putInt(FLEE_TICKS, ticks);
        }
    }

    /**
     * BOARD_LOST is left in place, so the villager stays boardless after the flee ends.
     */
    private static void clearFleeState(Villager villager, CompoundTag data) {
        data.remove(FLEE_TICKS);
        data.remove(FLEE_X);
        data.remove(FLEE_Y);
        data.remove(FLEE_Z);
        villager.getNavigation().stop();
    }

    @Nullable
    public static UUID getBoardUUID(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        return data.hasUUID(BOARD_UUID) ? data.getUUID(BOARD_UUID) : null;
    }

    /**
     * A null UUID removes the key instead of storing a value.
     */
    public static void setBoardUUID(Villager villager, @Nullable UUID uuid) {
        if (uuid == null) {
            villager.getPersistentData().remove(BOARD_UUID);
        } else {
            villager.getPersistentData().putUUID(BOARD_UUID, uuid);
        }
    }

}
