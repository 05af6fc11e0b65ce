package brarano.server.entity;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardMaterials;
import brarano.server.item.SkateboardWheels;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WoolCarpetBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;

/**
 * Static helpers for villagers flagged with MARKER, covering their skatepark home area, their
 * non-golden board and its backup, and fleeing after losing the board in combat.
 */
public final class SkaterKidHelper {
    public static final String MARKER = "IWS_PermanentSkaterKid";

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
    private static final float COMBAT_BOARD_LOSS_CHANCE = 0.10F;
    private static final int COMBAT_FLEE_TICKS = 160;
    private static final ResourceLocation SKATEPARK_ID = new ResourceLocation("brarano", "skatepark");

    private SkaterKidHelper() {}

    public static boolean isSkaterKid(Entity entity) {
        return entity instanceof Villager && entity.getPersistentData().m_128471_(MARKER);
    }

    @Nullable
    public static StructureStart getSkateparkStart(ServerLevel level, BlockPos pos) {
        Structure structure = level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(SKATEPARK_ID);
        if (structure == null) return null;
        StructureStart start = level.m_215010_().m_220494_(pos, structure);
        // A lookup that misses at pos is retried once at a neighbouring position. Null is returned
        // when both lookups miss or when the skatepark structure is not registered.
        if (!start.m_73603_()) {
            start = level.m_215010_().m_220494_(pos.m_7495_(), structure);
        }
        return start.m_73603_() ? start : null;
    }

    public static boolean isInsideSkatepark(ServerLevel level, BlockPos pos) {
        return getSkateparkStart(level, pos) != null;
    }

    public static boolean canSpawnAt(ServerLevel level, BlockPos feetPos) {
        BlockState feet = level.m_8055_(feetPos);
        BlockState head = level.m_8055_(feetPos.m_7494_());
        return NaturalSpawner.m_47056_(level, feetPos, feet, feet.m_60819_(), EntityType.f_20492_)
                && NaturalSpawner.m_47056_(level, feetPos.m_7494_(), head, head.m_60819_(), EntityType.f_20492_)
                && !level.m_8055_(feetPos.m_7495_()).m_60812_(level, feetPos.m_7495_()).m_83281_();
    }

    @Nullable
    public static Villager spawn(ServerLevel level, BlockPos pos) {
        Villager villager = EntityType.f_20492_.m_20615_(level);
        if (villager == null) return null;
        villager.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.m_213780_().m_188501_() * 360.0F, 0.0F);
        // The marker is written before the spawn setup call and written again in configure.
        villager.getPersistentData().m_128379_(MARKER, true);
        villager.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        configure(villager, level.m_213780_());
        // Null is returned when the level does not accept the villager.
        return level.m_7967_(villager) ? villager : null;
    }

    public static void configure(Villager villager, RandomSource random) {
        villager.getPersistentData().m_128379_(MARKER, true);
        villager.m_146762_(-24000);
        villager.m_21530_();
        if (villager.m_9236_() instanceof ServerLevel level) {
            StructureStart start = getSkateparkStart(level, villager.m_20183_());
            if (start != null) {
                BoundingBox box = start.m_73601_();
                // Half the smaller of the two box measurements, minus one, but never under 6.
                // Measurements of 20 and 30 give 20 / 2 - 1 = 9; 10 and 30 give 4, which is raised
                // to 6. setHomeRestriction then clamps the result to 1..128.
                int radius = Math.max(6, Math.min(box.m_71056_(), box.m_71058_()) / 2 - 1);
                setHomeRestriction(villager, box.m_162394_(), radius);
            }
        }

        List<VillagerType> types = BuiltInRegistries.f_256934_.m_123024_().toList();
        List<VillagerProfession> professions = BuiltInRegistries.f_256735_
                .m_123024_()
                .filter(profession -> profession != VillagerProfession.f_35585_)
                .toList();
        // The lists are checked for emptiness before an index is drawn from their size. An empty
        // list keeps the villager's current type or profession.
        VillagerType type = types.isEmpty() ? villager.m_7141_().m_35560_() : types.get(random.m_188503_(types.size()));
        VillagerProfession profession = professions.isEmpty()
                ? villager.m_7141_().m_35571_()
                : professions.get(random.m_188503_(professions.size()));
        villager.m_34375_(villager.m_7141_().m_35567_(type).m_35565_(profession));

        ItemStack board = createRandomNonGoldenSkateboard(random);
        villager.m_8061_(EquipmentSlot.MAINHAND, board.m_41777_());
        // The backup is built from the original stack, not from the stack placed in the hand.
        storeBoardBackup(villager, board);
    }

    public static void setHomeRestriction(Villager villager, BlockPos center, int radius) {
        if (center == null) return;
        // A radius of 0 or less becomes 1, and 500 becomes 128. The clamped value is both stored
        // and applied, so later reapplies see the same number.
        int safeRadius = Mth.m_14045_(radius, 1, 128);
        CompoundTag data = villager.getPersistentData();
        data.m_128405_(HOME_X, center.m_123341_());
        data.m_128405_(HOME_Y, center.m_123342_());
        data.m_128405_(HOME_Z, center.m_123343_());
        data.m_128405_(HOME_RADIUS, safeRadius);
        villager.m_21446_(center, safeRadius);
    }

    public static void applyHomeRestriction(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        // All four keys must be present. A partial anchor is left untouched, and the restriction
        // is not changed.
        if (!data.m_128441_(HOME_X) || !data.m_128441_(HOME_Y) || !data.m_128441_(HOME_Z) || !data.m_128441_(HOME_RADIUS)) return;
        BlockPos center = new BlockPos(data.m_128451_(HOME_X), data.m_128451_(HOME_Y), data.m_128451_(HOME_Z));
        BlockPos currentPos = villager.m_20183_();
        // The differences are computed in long so that extreme stored coordinates cannot overflow
        // int. For example, a home X of Integer.MAX_VALUE with the villager at a negative X would
        // wrap around.
        long dx = (long) center.m_123341_() - currentPos.m_123341_();
        long dy = (long) center.m_123342_() - currentPos.m_123342_();
        long dz = (long) center.m_123343_() - currentPos.m_123343_();
        if (Math.abs(dx) > 4096L || Math.abs(dy) > 1024L || Math.abs(dz) > 4096L) {
            // A home anchor this far away is treated as invalid and discarded.
            data.m_128473_(HOME_X);
            data.m_128473_(HOME_Y);
            data.m_128473_(HOME_Z);
            data.m_128473_(HOME_RADIUS);
            return;
        }
        // The stored radius is clamped again on reapply, so an edited tag cannot go outside
        // 1..128.
        int radius = Mth.m_14045_(data.m_128451_(HOME_RADIUS), 1, 128);
        // The restriction is set only when it is missing or differs from the stored center or
        // radius.
        if (!villager.m_21536_() || !villager.m_21534_().equals(center) || villager.m_21535_() != radius) {
            villager.m_21446_(center, radius);
        }
    }

    public static ItemStack createRandomNonGoldenSkateboard(RandomSource random) {
        ItemStack stack = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        List<Item> materials = SkateboardMaterials.getSkateboardMaterials()
                .stream()
                .filter(item -> !"minecraft:gold_block".equals(BuiltInRegistries.f_257033_.m_7981_(item).toString()))
                .toList();
        Item materialItem = materials.isEmpty() ? Items.f_41914_ : materials.get(random.m_188503_(materials.size()));
        SkateboardData data = new SkateboardData(BuiltInRegistries.f_257033_.m_7981_(materialItem));

        List<SkateboardWheels> wheels = SkateboardWheels.allAvailable()
                .stream()
                .filter(wheel -> wheel != SkateboardWheels.GOLDEN)
                .filter(wheel -> wheel != SkateboardWheels.SHOCKING)
                .toList();
        if (!wheels.isEmpty()) {
            data.setWheelType(wheels.get(random.m_188503_(wheels.size())));
        }

        List<Item> grips = SkateboardMaterials.getGrips().stream().toList();
        // No grip is set when the draw from 8 comes out 0, roughly one board in eight.
        if (!grips.isEmpty() && random.m_188503_(8) != 0) {
            Item gripItem = grips.get(random.m_188503_(grips.size()));
            // Carpet items become a grip-tape color, and any other item is stored as a custom
            // grip.
            if (Block.m_49814_(gripItem) instanceof WoolCarpetBlock carpetBlock) {
                data.setGripTape(carpetBlock.m_58309_());
            } else {
                data.setCustomGripTape(new ItemStack(gripItem));
            }
        }

        data.setBanner(SkaterKidBannerPool.randomBanner(random));
        SkateboardData.setStackData(stack, data);
        // Generated boards pass through the same sanitizing as boards from every other path.
        return sanitizeKidSkateboard(stack);
    }

    public static ItemStack sanitizeKidSkateboard(ItemStack source) {
        // Callers must handle an empty result for empty, non-skateboard or golden input.
        if (source.m_41619_() || !source.m_150930_(IWSItemRegistry.SKATEBOARD.get()) || SkateboardData.isGoldenSkateboard(source)) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = source.m_41777_();
        stack.m_41764_(1);
        // Kid boards never carry enchantments.
        if (stack.m_41782_()) {
            stack.m_41783_().m_128473_("Enchantments");
            stack.m_41783_().m_128473_("StoredEnchantments");
        }
        SkateboardData data = SkateboardData.fromStack(stack);
        // These wheel types are downgraded, matching the wheels excluded when boards are
        // generated.
        if (data.getWheelType() == SkateboardWheels.SHOCKING || data.getWheelType() == SkateboardWheels.GOLDEN) {
            data.setWheelType(SkateboardWheels.DEFAULT);
        }
        data.setBladed(false);
        SkateboardData.setStackData(stack, data);
        return stack;
    }

    public static void storeBoardBackup(Villager villager, ItemStack stack) {
        // Nothing is stored once the board is lost. Invalid stacks leave any earlier backup in
        // place.
        if (hasLostBoard(villager) || stack.m_41619_() || !stack.m_150930_(IWSItemRegistry.SKATEBOARD.get()) || SkateboardData.isGoldenSkateboard(stack)) return;
        ItemStack sanitized = sanitizeKidSkateboard(stack);
        sanitized.m_41764_(1);
        CompoundTag tag = new CompoundTag();
        sanitized.m_41739_(tag);
        villager.getPersistentData().m_128365_(BOARD_BACKUP, tag);
    }

    public static ItemStack getBoardBackup(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        // 10 is the compound tag type
        if (!data.m_128425_(BOARD_BACKUP, 10)) return ItemStack.f_41583_;
        try {
            ItemStack stack = ItemStack.m_41712_(data.m_128469_(BOARD_BACKUP));
            // A backup that is not a non-golden skateboard, or that fails to load, is deleted.
            // Later calls then return empty without reparsing it.
            if (!stack.m_150930_(IWSItemRegistry.SKATEBOARD.get()) || SkateboardData.isGoldenSkateboard(stack)) {
                data.m_128473_(BOARD_BACKUP);
                return ItemStack.f_41583_;
            }
            stack.m_41764_(1);
            return sanitizeKidSkateboard(stack);
        } catch (RuntimeException malformedBackup) {
            data.m_128473_(BOARD_BACKUP);
            return ItemStack.f_41583_;
        }
    }

    public static boolean hasLostBoard(Villager villager) {
        return villager.getPersistentData().m_128471_(BOARD_LOST);
    }

    public static boolean shouldLoseBoardFromCombat(Villager villager, DamageSource source) {
        // Always false on the client side, and false after the board has already been lost.
        if (hasLostBoard(villager) || villager.m_9236_().f_46443_) return false;
        Entity attacker = source.m_7639_();
        Entity directSource = source.m_7640_();
        // Damage with neither an attacker nor a direct source never costs the board.
        if (attacker == null && directSource == null) return false;
        // A 10% chance per qualifying hit.
        return villager.m_217043_().m_188501_() < COMBAT_BOARD_LOSS_CHANCE;
    }

    public static void abandonBoardAndFlee(Villager villager, DamageSource source) {
        if (hasLostBoard(villager) || villager.m_9236_().f_46443_) return;

        CompoundTag data = villager.getPersistentData();
        // The lost flag is set first. After this, storeBoardBackup, shouldLoseBoardFromCombat and
        // this method all do nothing for this villager.
        data.m_128379_(BOARD_LOST, true);
        data.m_128405_(FLEE_TICKS, COMBAT_FLEE_TICKS);
        Entity causingEntity = source.m_7639_();
        Entity directSource = source.m_7640_();
        // The flee point is taken from the causing entity, then the direct source, then the
        // villager's own position.
        Vec3 threat = causingEntity != null ? causingEntity.m_20182_() : directSource != null ? directSource.m_20182_() : villager.m_20182_();
        data.m_128347_(FLEE_X, threat.f_82479_);
        data.m_128347_(FLEE_Y, threat.f_82480_);
        data.m_128347_(FLEE_Z, threat.f_82481_);

        ItemStack board = ItemStack.f_41583_;
        if (villager.m_21205_().m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
            board = villager.m_21205_().m_41777_();
        }
        if (board.m_41619_()) {
            board = getBoardBackup(villager);
        }

        SkateboardEntity entity = null;
        // A board being ridden is preferred, then the tracked board entity if it still exists and
        // is not removed.
        if (villager.m_20202_() instanceof SkateboardEntity riddenBoard) {
            entity = riddenBoard;
        } else {
            UUID boardUUID = getBoardUUID(villager);
            if (boardUUID != null && villager.m_9236_() instanceof ServerLevel level) {
                Entity existingBoard = level.m_8791_(boardUUID);
                if (existingBoard instanceof SkateboardEntity skateboard && !skateboard.m_213877_()) {
                    entity = skateboard;
                }
            }
        }
        // The villager is dismounted before a board is spawned or normalized.
        if (villager.m_20159_() && villager.m_20202_() instanceof SkateboardEntity) {
            villager.m_8127_();
        }
        // Without an existing board entity, drop a fresh one built from the held or backed-up item.
        if (entity == null && !board.m_41619_()) {
            entity = (SkateboardEntity) IWSEntityRegistry.SKATEBOARD.get().m_20615_(villager.m_9236_());
            if (entity != null) {
                entity.setItemStack(sanitizeKidSkateboard(board));
                entity.m_6034_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_());
                entity.m_146922_(villager.m_146908_());
                entity.m_146926_(0.0F);
                // If the level refuses the new entity, nothing is normalized.
                if (!villager.m_9236_().m_7967_(entity)) {
                    entity = null;
                }
            }
        }
        if (entity != null) {
            normalizeAbandonedBoard(entity);
        }
        if (villager.m_21205_().m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
            villager.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
        // The backup and the tracked UUID are cleared, so the villager keeps no reference to any
        // board.
        data.m_128473_(BOARD_BACKUP);
        setBoardUUID(villager, null);
        villager.m_21573_().m_26573_();
    }

    public static void normalizeAbandonedBoard(SkateboardEntity board) {
        // Leaves the board lying still at full scale, no longer flagged as mob-spawned and with no
        // removal pending.
        board.cancelRemoval();
        board.setBoardScale(1.0F);
        board.setOnboardingBehavior(false);
        board.setMobSpawned(false);
        board.setForwards(0.0F);
        board.m_20256_(Vec3.f_82478_);
    }

    public static void tickFleeing(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        // The stored count is clamped to 0..160, so a tampered tag cannot lengthen the flee. A
        // count of zero or below clears the flee state immediately.
        int ticks = Mth.m_14045_(data.m_128451_(FLEE_TICKS), 0, COMBAT_FLEE_TICKS);
        if (ticks <= 0) {
            clearFleeState(villager, data);
            return;
        }
        double fleeX = data.m_128459_(FLEE_X);
        double fleeY = data.m_128459_(FLEE_Y);
        double fleeZ = data.m_128459_(FLEE_Z);
        Vec3 villagerPos = villager.m_20182_();
        // Threat coordinates that are non-finite or over 4096 blocks away on any axis end the
        // flee. Unlike the home check, the vertical limit here is also 4096.
        if (!Double.isFinite(fleeX) || !Double.isFinite(fleeY) || !Double.isFinite(fleeZ)
                || Math.abs(fleeX - villagerPos.f_82479_) > 4096.0D
                || Math.abs(fleeY - villagerPos.f_82480_) > 4096.0D
                || Math.abs(fleeZ - villagerPos.f_82481_) > 4096.0D) {
            clearFleeState(villager, data);
            return;
        }

        Vec3 lastThreat = new Vec3(fleeX, fleeY, fleeZ);
        // A new retreat target is picked when navigation has finished, and otherwise every 10
        // ticks.
        if (villager.m_21573_().m_26571_() || villager.f_19797_ % 10 == 0) {
            Vec3 retreat = DefaultRandomPos.m_148407_(villager, 16, 7, lastThreat);
            if (retreat == null) {
                Vec3 away = villagerPos.m_82546_(lastThreat);
                // When the villager stands on the threat point, for example when the threat fell
                // back to its own position, the away vector is near zero. A fixed direction is
                // used instead of normalizing it.
                if (away.m_165925_() < 1.0E-6D) {
                    away = new Vec3(1.0D, 0.0D, 0.0D);
                }
                // The fallback target is 12 blocks away horizontally, at the villager's current
                // height.
                away = away.m_82541_().m_82490_(12.0D);
                retreat = villagerPos.m_82520_(away.f_82479_, 0.0D, away.f_82481_);
            }
            if (Double.isFinite(retreat.f_82479_) && Double.isFinite(retreat.f_82480_) && Double.isFinite(retreat.f_82481_)) {
                villager.m_21573_().m_26519_(retreat.f_82479_, retreat.f_82480_, retreat.f_82481_, 0.85D);
            }
        }
        // 160 ticks is about 8 seconds at 20 ticks per second. The state is cleared on the tick
        // that reaches zero.
        if (--ticks <= 0) {
            clearFleeState(villager, data);
        } else {
            data.m_128405_(FLEE_TICKS, ticks);
        }
    }

    private static void clearFleeState(Villager villager, CompoundTag data) {
        data.m_128473_(FLEE_TICKS);
        data.m_128473_(FLEE_X);
        data.m_128473_(FLEE_Y);
        data.m_128473_(FLEE_Z);
        villager.m_21573_().m_26573_();
    }

    @Nullable
    public static UUID getBoardUUID(Villager villager) {
        CompoundTag data = villager.getPersistentData();
        return data.m_128403_(BOARD_UUID) ? data.m_128342_(BOARD_UUID) : null;
    }

    public static void setBoardUUID(Villager villager, @Nullable UUID uuid) {
        if (uuid == null) {
            villager.getPersistentData().m_128473_(BOARD_UUID);
        } else {
            villager.getPersistentData().m_128362_(BOARD_UUID, uuid);
        }
    }

}
