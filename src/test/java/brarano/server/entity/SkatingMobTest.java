/*
 * Boots the mod once on a dedicated-server loader, then builds a new server for each scenario with
 * a stone floor in its overworld. It checks the skating mobs in that world: the illager skater's
 * spawn gear and riding, its search for a free board, patrol spawns set by the common config, the
 * skater kid villager and its park, the kid spawner's cap, and which skaters survive a save and
 * reload. The static helpers share the loader and the SERVERS map, so floored must make a level
 * before tick or addPlayer can reach its server. The patrol test restores the config it changes in
 * a finally block.
 */
package brarano.server.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import brarano.BraranoMod;
import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.misc.IWSDamageTypes;
import brarano.server.world.SkaterKidSpawner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The skating mobs, in a server level of the mod booted by the loader. */
class SkatingMobTest {
    /**
     * Set once by boot before any test runs, and shared by every server the tests create.
     */
    private static ModLoader loader;
    /**
     * Links each level to the server that owns it, so tick and addPlayer can be reached from a
     * level alone; floored adds the entries and nothing in this class removes them.
     */
    static final Map<ServerLevel, MinecraftServer> SERVERS = new HashMap<>();

    @BeforeAll
    static void boot(@TempDir Path dir) {
        loader = ModLoader.boot(Dist.DEDICATED_SERVER, dir);
    }

    /** A server whose overworld has a stone floor at y 63 over the square of the given half side. */
    static ServerLevel floored(int half) {
        // A server is created on each call and its overworld is registered in SERVERS before any
        // block is placed.
        MinecraftServer server = loader.createServer();
        ServerLevel level = server.overworld();
        SERVERS.put(level, server);
        // The floor spans -half to half on x and z inclusive, so floored(8) is 17 blocks across,
        // and mobs placed at y 64 stand on it.
        ModLoader.fill(level, new BlockPos(-half, 63, -half), new BlockPos(half, 63, half), Blocks.STONE.defaultBlockState());
        return level;
    }

    /** A skatepark placed in the level with the given box. */
    static void park(ServerLevel level, BoundingBox box) {
        Registry<Structure> structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("brarano", "skatepark");
        // Registers a reference to a skatepark start with the given box; this method places no
        // blocks, so the park exists only as that box.
        level.structureManager().addReference(new StructureStart(structures.get(id), box));
    }

    static IllagerSkaterEntity skillager(ServerLevel level, double x, double z) {
        IllagerSkaterEntity skillager = IWSEntityRegistry.ILLAGER_SKATER.get().create(level);
        skillager.moveTo(x, 64, z, 0, 0);
        // finalizeSpawn runs before addFreshEntity, so the spawn-time equipment the first test
        // checks is in hand when the mob enters the world.
        skillager.finalizeSpawn(level, level.getCurrentDifficultyAt(skillager.blockPosition()), MobSpawnType.NATURAL, null);
        level.addFreshEntity(skillager);
        return skillager;
    }

    static void tick(ServerLevel level, int ticks) {
        // Advances the whole server that owns the level, not just the level.
        ModLoader.tick(SERVERS.get(level), ticks);
    }

    @Test
    void aSpawnedSkillagerGetsAnEnchantedAllayBoardRidesItAndTakesNoSkateDamage() {
        ServerLevel level = floored(8);
        IllagerSkaterEntity skillager = skillager(level, 0.5, 0.5);
        // The board is read from the hand before any tick, because after the first ticks it has
        // been placed and the hand is empty.
        ItemStack board = skillager.getMainHandItem();
        SkateboardData data = SkateboardData.fromStack(board);
        assertTrue(board.is(IWSItemRegistry.SKATEBOARD.get()) && data.isBladed());
        // The first banner pattern must be the mod's allay pattern.
        assertEquals("brarano:allay", data.toTag().getCompound("Banner").getList("Patterns", Tag.TAG_COMPOUND).getCompound(0).getString("Pattern"));
        Registry<Enchantment> enchantments = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        // The levels of the three enchantments sum to 1, so exactly one of them is present, at
        // level 1.
        assertEquals(1, Set.of(IWSEnchantmentRegistry.EARTHCROSSER, IWSEnchantmentRegistry.SURFING, IWSEnchantmentRegistry.CLAMBERING).stream()
                .mapToInt(key -> board.getEnchantmentLevel(enchantments.getHolderOrThrow(key))).sum());
        assertTrue(board.get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("RemovedShimmer"));

        // Placed once it stands on the ground.
        tick(level, 2);
        // The cast fails if the vehicle is not a SkateboardEntity, and a null vehicle fails at
        // getUUID.
        SkateboardEntity ridden = (SkateboardEntity) skillager.getVehicle();
        assertEquals(ridden.getUUID(), skillager.getSkateboardUUID());
        assertTrue(skillager.getMainHandItem().isEmpty());

        float health = skillager.getHealth();
        // Skate damage whose source is the skater's own board is refused: hurt returns false and
        // health stays the same.
        assertFalse(skillager.hurt(level.damageSources().source(IWSDamageTypes.SKATE_DAMAGE, ridden), 5));
        assertEquals(health, skillager.getHealth());
    }

    @Test
    void aSkillagerWithoutABoardWalksToAFreeOneAndTakesIt() {
        ServerLevel level = floored(16);
        IllagerSkaterEntity skillager = skillager(level, 0.5, 0.5);
        // Empties the hand so the mob has no board of its own and must go for the one placed 6
        // blocks along x.
        skillager.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        SkateboardEntity board = IWSEntityRegistry.SKATEBOARD.get().create(level);
        board.setPos(6.5, 64, 0.5);
        level.addFreshEntity(board);

        // Stops as soon as the mob has any vehicle, or gives up after 200 ticks.
        for (int i = 0; i < 200 && skillager.getVehicle() == null; i++) {
            tick(level, 1);
        }
        // assertSame proves it rides this very board.
        assertSame(board, skillager.getVehicle());
        assertEquals(board.getUUID(), skillager.getSkateboardUUID());
    }

    @Test
    void skillagerPatrolsComeNearAPlayerAtTheConfiguredWeightAndNoneWhenOff() {
        try {
            // Weight 0, or spawning switched off, must each yield no skaters.
            assertEquals(0, patrol(true, 0));
            assertEquals(0, patrol(false, 200));
            // Plains is a skatepark biome: 0.6 x 200% makes the first attempt certain.
            int skillagers = patrol(true, 200);
            // A party holds one to three skaters.
            assertTrue(skillagers >= 1 && skillagers <= 3, "party of " + skillagers);
        } finally {
            // Restores what patrol changed even when an assertion fails, so later tests run with
            // spawning on at weight 100.
            BraranoMod.COMMON_CONFIG.spawnSkillagers.set(true);
            BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.set(100);
        }
    }

    private static int patrol(boolean spawn, int weight) {
        BraranoMod.COMMON_CONFIG.spawnSkillagers.set(spawn);
        BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.set(weight);
        ServerLevel level = floored(56);
        ServerPlayer player = ModLoader.addPlayer(SERVERS.get(level), "Dev");
        // Day 5 in ticks, set before the first tick so that tick sees it.
        level.setDayTime(5 * 24000L);
        tick(level, 1);
        // Searches 64 blocks in every direction around the player's block.
        List<IllagerSkaterEntity> skillagers = level.getEntitiesOfClass(IllagerSkaterEntity.class, new AABB(player.blockPosition()).inflate(64));
        for (IllagerSkaterEntity skillager : skillagers) {
            // Uses the skater's own y, so only the horizontal distance is measured.
            double distance = Math.sqrt(skillager.distanceToSqr(player.getX(), skillager.getY(), player.getZ()));
            // Each skater must stand between 20 and 72 blocks away, already target the player and
            // ride a board.
            assertTrue(distance > 20 && distance < 72, "at " + distance);
            assertSame(player, skillager.getTarget());
            assertTrue(skillager.getVehicle() instanceof SkateboardEntity);
        }
        return skillagers.size();
    }

    @Test
    void aSkaterKidIsABabyWithAPoolBannerBoardKeptNearItsParkAndFleesForItsTimeAfterLosingIt() {
        ServerLevel level = floored(64);
        // The box is 20 blocks on x (-10 to 9) and 30 on z (-15 to 14).
        park(level, new BoundingBox(-10, 60, -15, 9, 70, 14));
        Villager kid = SkaterKidHelper.spawn(level, new BlockPos(0, 64, 0));
        assertTrue(kid.isBaby() && SkaterKidHelper.isSkaterKid(kid));
        // The kid has a profession even though it is a baby.
        assertNotEquals(VillagerProfession.NONE, kid.getVillagerData().getProfession());
        ItemStack board = kid.getMainHandItem();
        assertTrue(board.is(IWSItemRegistry.SKATEBOARD.get()) && !SkateboardData.isGoldenSkateboard(board));
        CompoundTag banner = SkateboardData.fromStack(board).toTag().getCompound("Banner");
        // The board's banner must be one of the designs the pool can draw.
        assertTrue(poolBanners().contains(banner));

        // A reloaded kid gets its home back: the box centre, half its smaller side less one.
        kid.discard();
        Villager reloaded = EntityType.VILLAGER.create(level);
        reloaded.load(kid.saveWithoutId(new CompoundTag()));
        level.addFreshEntity(reloaded);
        tick(level, 1);
        // For this box the centre is (0, 65, 0) and the smaller side, 20, gives 10 less one, that
        // is 9.
        assertEquals(new BlockPos(0, 65, 0), reloaded.getRestrictCenter());
        assertEquals(9, reloaded.getRestrictRadius());

        ServerPlayer attacker = ModLoader.addPlayer(SERVERS.get(level), "Dev");
        // The attacker stands 4 blocks toward -x from the kid.
        attacker.teleportTo(-4, 64, 0.5);
        SkaterKidHelper.abandonBoardAndFlee(reloaded, level.damageSources().playerAttack(attacker));
        assertTrue(reloaded.getMainHandItem().isEmpty());
        // Exactly one board entity lies within a block of the kid: the one it dropped.
        assertEquals(1, level.getEntitiesOfClass(SkateboardEntity.class, reloaded.getBoundingBox().inflate(1)).size());
        double start = reloaded.distanceTo(attacker);
        tick(level, 150);
        // After 150 ticks the kid must be more than 4 blocks farther from the attacker than at the
        // start.
        assertTrue(reloaded.distanceTo(attacker) > start + 4);
        tick(level, 10);
        // By tick 160 its path has ended; 5 ticks later its position is recorded, and it must move
        // less than 0.05 over the next 20 ticks, so the flight is limited in time.
        assertTrue(reloaded.getNavigation().isDone());
        tick(level, 5);
        Vec3 stopped = reloaded.position();
        tick(level, 20);
        assertTrue(reloaded.position().distanceTo(stopped) < 0.05);
    }

    /** Every design of the pool: 2000 draws miss one of 29 with a chance below 1e-28. */
    static Set<CompoundTag> poolBanners() {
        // The fixed seed repeats the same draws on every run, and the set drops duplicates because
        // CompoundTag compares by content.
        RandomSource random = RandomSource.create(7);
        return IntStream.range(0, 2000).mapToObj(i -> SkaterKidBannerPool.randomBanner(random)).collect(Collectors.toSet());
    }

    @Test
    void theKidSpawnerKeepsAtMostTwoKidsInAPark() {
        ServerLevel level = floored(12);
        park(level, new BoundingBox(-8, 60, -8, 8, 70, 8));
        ModLoader.addPlayer(SERVERS.get(level), "Dev");
        SkaterKidSpawner spawner = new SkaterKidSpawner(level);
        // Ticks the spawner directly and many times, so the count shows its cap rather than how
        // often it spawns.
        for (int i = 0; i < 200_000; i++) {
            spawner.tick();
        }
        // The box covers the park's blocks, -8 to 8 on x and z, with room below and above its 60
        // to 70 height.
        assertEquals(2, level.getEntitiesOfClass(Villager.class, new AABB(-8, 58, -8, 9, 74, 9), SkaterKidHelper::isSkaterKid).size());
    }

    @Test
    void aSkillagerLeftInTheOpenIsDroppedAfterARestartButANamedOrShelteredOneIsKept() {
        // An unnamed skater on an open floor is dropped on reload.
        assertFalse(keptAfterRestart(skillager -> {
        }));
        assertTrue(keptAfterRestart(skillager -> skillager.setCustomName(Component.literal("Tony"))));
        assertTrue(keptAfterRestart(skillager -> {
            ServerLevel level = (ServerLevel) skillager.level();
            // A 5x3x5 stone block is hollowed into a 3x2x3 room around the skater, which leaves a
            // stone roof at y 66.
            ModLoader.fill(level, new BlockPos(-2, 64, -2), new BlockPos(2, 66, 2), Blocks.STONE.defaultBlockState());
            ModLoader.fill(level, new BlockPos(-1, 64, -1), new BlockPos(1, 65, 1), Blocks.AIR.defaultBlockState());
        }));
    }

    /** Saved in one server and loaded into an open floor of the next, as a restart does. */
    private static boolean keptAfterRestart(Consumer<IllagerSkaterEntity> before) {
        ServerLevel level = floored(40);
        IllagerSkaterEntity skillager = skillager(level, 0.5, 0.5);
        // The change is made before saving, so only what the saved tag records can carry it over.
        before.accept(skillager);
        CompoundTag saved = skillager.saveWithoutId(new CompoundTag());

        // The second server has only an open floor, so a shelter built in the first level can
        // count here only through the save.
        ServerLevel restarted = floored(40);
        IllagerSkaterEntity loaded = IWSEntityRegistry.ILLAGER_SKATER.get().create(restarted);
        loaded.load(saved);
        restarted.addFreshEntity(loaded);
        tick(restarted, 1);
        // Kept means the loaded entity was not removed on its first tick.
        return !loaded.isRemoved();
    }
}
