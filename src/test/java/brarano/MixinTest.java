/*
 * Exercises the game-code changes the mod makes through its mixins on a real dedicated-server boot
 * that every test shares. That boot provides one server, its overworld with a stone floor from x
 * and z -8 to 8 at y 63, and one player. Config holders are static and the level persists between
 * tests, so a test that needs a setting sets it itself, and several discard what they spawn.
 * Skatepark tests skip world generation: skateparkAt builds a start from the structure registry
 * with a flat generator and a plains-only biome source, and the tests place or register it by
 * hand.
 */
package brarano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.SkaterKidHelper;
import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.item.IWSItemRegistry;

import com.github.alexthe666.citadel.server.tick.TickRateTracker;
import com.github.alexthe666.citadel.server.tick.modifier.LocalEntityTickRateModifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The mixins, each tested through the mod booted by the loader with its mixins woven. */
class MixinTest {
    private static ModLoader loader;
    private static MinecraftServer server;
    private static ServerLevel level;
    private static ServerPlayer player;
    /**
     * One template manager serves every skatepark generation and placement in the class.
     */
    private static final StructureTemplateManager TEMPLATES = new StructureTemplateManager();

    /**
     * Runs once for the class: the floor gives solid ground to the player and to entities near the
     * origin, and tests that need other terrain build it further out, from x 20 to beyond 300.
     */
    @BeforeAll
    static void boot(@TempDir Path dir) {
        loader = ModLoader.boot(Dist.DEDICATED_SERVER, dir);
        server = loader.createServer();
        level = server.overworld();
        ModLoader.fill(level, new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8), Blocks.STONE.defaultBlockState());
        player = ModLoader.addPlayer(server, "Dev");
    }

    /**
     * Makes an enchanted book whose stored enchantments hold the given enchantment and level, the
     * component an anvil reads from books; the id is looked up in the booted registries, and an
     * unknown id throws.
     */
    private static ItemStack book(String enchantment, int level) {
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(loader.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(
                ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(enchantment))).orElseThrow(), level);
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        return book;
    }

    @Test
    void aBookOnASkateboardCostsTheConfiguredRateRoundedUpAndAtLeastOne() {
        AnvilMenu menu = new AnvilMenu(0, player.getInventory());
        menu.getSlot(1).set(book("brarano:pedalling", 3));
        // Pedalling's anvil cost 4, halved from a book, times level 3: 6.
        for (int[] rateAndCost : new int[][] {{100, 6}, {50, 3}, {10, 1}, {0, 1}}) {
            // Each rate scales that cost of 6 and rounds up, never below one: 50% gives 3, 10%
            // gives 0.6 rounded up to 1, and 0% gives 0 raised to 1.
            BraranoMod.COMMON_CONFIG.skateboardExpAnvilRateModifier.set(rateAndCost[0] / 100.0);
            menu.getSlot(0).set(new ItemStack(IWSItemRegistry.SKATEBOARD.get()));
            menu.createResult();
            assertEquals(rateAndCost[1], menu.getCost(), "rate " + rateAndCost[0]);
        }
        // A non-skateboard item pays the full 6 even though the last rate set was 0, so the rate
        // applies only to skateboards.
        menu.getSlot(0).set(new ItemStack(Items.IRON_SWORD));
        menu.createResult();
        assertEquals(6, menu.getCost());
    }

    @Test
    void skatingBooksAreRerolledUnlessVillagerTradesAllowThemAtTheirFrequency() {
        // The vanilla listing that sells an enchanted book; the fixed seed 7 makes the 600 drawn
        // offers the same on every run.
        VillagerTrades.ItemListing listing = new VillagerTrades.EnchantBookForEmeralds(1);
        RandomSource random = RandomSource.create(7);
        int[] skating = new int[3];
        // Each row is {vanilla villager enchantment trades on, frequency in percent}: off at 100,
        // on at 100, on at 0.
        int[][] settings = {{0, 100}, {1, 100}, {1, 0}};
        for (int i = 0; i < settings.length; i++) {
            BraranoMod.COMMON_CONFIG.vanillaVillagerEnchantmentTrades.set(settings[i][0] == 1);
            BraranoMod.COMMON_CONFIG.enchantmentVillagerTradeFrequency.set(settings[i][1]);
            for (int n = 0; n < 200; n++) {
                MerchantOffer offer = listing.getOffer(player, random);
                // An offer counts once if any of its stored enchantments is in the mod's
                // namespace.
                boolean brarano = offer.getResult().get(DataComponents.STORED_ENCHANTMENTS).keySet().stream()
                        .anyMatch(enchantment -> enchantment.getRegisteredName().startsWith("brarano:"));
                skating[i] += brarano ? 1 : 0;
            }
        }
        // Six of the eight tradeable enchantments are the mod's.
        assertEquals(0, skating[0]);
        // With six of the eight candidates being the mod's, about 150 of 200 offers are expected;
        // the bound of 120 leaves room for chance.
        assertTrue(skating[1] > 120, "kept " + skating[1]);
        // Allowed but at frequency 0, every mod book is rerolled to one of the others.
        assertEquals(0, skating[2]);
    }

    @Test
    void rollerSkateRidersMakeNoStepSounds() throws ReflectiveOperationException {
        // playStepSound is protected on Entity, so the test reaches it by reflection and calls it
        // on the player.
        Method step = Entity.class.getDeclaredMethod("playStepSound", BlockPos.class, BlockState.class);
        step.setAccessible(true);
        RollerSkatesEntity skates = IWSEntityRegistry.ROLLER_SKATES.get().create(level);
        skates.moveTo(0.5, 64, 0.5, 0, 0);
        level.addFreshEntity(skates);
        // Clearing the sent packets makes the counts below start from zero.
        player.connection.sent.clear();
        step.invoke(player, player.blockPosition().below(), Blocks.STONE.defaultBlockState());
        // Off the skates, one step sends one sound packet.
        assertEquals(1, player.connection.sent.stream().filter(ClientboundSoundPacket.class::isInstance).count());
        assertTrue(player.startRiding(skates));
        step.invoke(player, player.blockPosition().below(), Blocks.STONE.defaultBlockState());
        // The list is not cleared, so a count still at one after mounting means the ridden step
        // sent no sound.
        assertEquals(1, player.connection.sent.stream().filter(ClientboundSoundPacket.class::isInstance).count());
        player.stopRiding();
        skates.discard();
    }

    @Test
    void theSwimPoseHoldsWhileTheSkatesAreSwimAttachedAndIsReleasedAfter() {
        // A pool 4 wide, 3 high and 4 deep around x 21.5, z 1.5 puts both the skates and the rider
        // in water.
        ModLoader.fill(level, new BlockPos(20, 63, 0), new BlockPos(23, 65, 3), Blocks.WATER.defaultBlockState());
        RollerSkatesEntity skates = IWSEntityRegistry.ROLLER_SKATES.get().create(level);
        skates.moveTo(21.5, 64, 1.5, 0, 0);
        level.addFreshEntity(skates);
        player.moveTo(21.5, 64, 1.5, 0, 0);
        assertTrue(player.startRiding(skates));
        // Two server ticks give the skates time to attach the swimming pose to their rider.
        ModLoader.tick(server, 2);
        assertTrue(skates.isSwimPoseAttachedTo(player));
        // Something else clears the pose: the next player tick brings it back.
        player.setForcedPose(null);
        // Clearing both the forced pose and the swimming flag imitates outside code resetting
        // them.
        player.setSwimming(false);
        level.tickNonPassenger(player);
        assertEquals(Pose.SWIMMING, player.getForcedPose());
        // With the skates gone, two ticks of the player drop the forced pose, end swimming and
        // return the pose to standing.
        skates.discard();
        level.tickNonPassenger(player);
        level.tickNonPassenger(player);
        assertNull(player.getForcedPose());
        assertFalse(player.isSwimming());
        assertEquals(Pose.STANDING, player.getPose());
    }

    private static final ResourceLocation SKATEPARK = ResourceLocation.fromNamespaceAndPath("brarano", "skatepark");

    /** Flat plains: every column's first free height is 65. */
    private static final ChunkGenerator FLAT = new ChunkGenerator() {
        @Override
        public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
            return 65;
        }
    };
    /**
     * Gives plains at every position, so the skatepark's biome always reads as plains.
     */
    private static final BiomeSource PLAINS = new BiomeSource() {
        @Override
        public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
            return loader.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.PLAINS);
        }
    };

    private static StructureStart skateparkAt(ChunkPos chunk) {
        Structure skatepark = loader.registryAccess().registryOrThrow(Registries.STRUCTURE).get(SKATEPARK);
        // Generates with seed 1 and a biome filter that accepts everything, so only the config and
        // the structure's own checks decide whether the start is valid.
        return skatepark.generate(loader.registryAccess(), FLAT, PLAINS, new RandomState(), TEMPLATES, 1L, chunk, 0, level, biome -> true);
    }

    @Test
    void skateparksStartOnlyWhenGeneratedAndTheirRarityIsAboveZero() {
        // Either setting blocks the start on its own: generation off at full rarity, then
        // generation on at rarity 0.
        BraranoMod.COMMON_CONFIG.generateSkateparks.set(false);
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(100);
        assertFalse(skateparkAt(new ChunkPos(0, 0)).isValid());
        BraranoMod.COMMON_CONFIG.generateSkateparks.set(true);
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(0);
        assertFalse(skateparkAt(new ChunkPos(0, 0)).isValid());
        // With both settings allowing it, the start is valid and its box measures 31 by 15 by 31.
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(100);
        BoundingBox box = skateparkAt(new ChunkPos(0, 0)).getBoundingBox();
        assertEquals(List.of(31, 15, 31), List.of(box.getXSpan(), box.getYSpan(), box.getZSpan()));
        // Fitted to the terrain: the floor sits one below the ground's free height of 65.
        assertEquals(63, box.minY());
    }

    @Test
    void noTreeGrowsWithinTwoBlocksOfASkatepark() {
        BraranoMod.COMMON_CONFIG.generateSkateparks.set(true);
        // Chunk 4 begins at x 64, so a tree at x 62 stands two blocks from the park and one at x
        // 61 stands three blocks away.
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(100);
        // The park spans x 64 to 94.
        level.structureManager().addReference(skateparkAt(new ChunkPos(4, 0)));
        // A stone trunk makes a placed tree easy to tell from the air it would replace: two blocks
        // away the feature refuses and leaves air, three away it grows.
        TreeConfiguration tree = new TreeConfiguration(BlockStateProvider.simple(Blocks.STONE));
        WorldGenRegion region = new WorldGenRegion(level);
        assertFalse(Feature.TREE.place(tree, region, null, RandomSource.create(1), new BlockPos(62, 64, 10)));
        assertTrue(level.getBlockState(new BlockPos(62, 64, 10)).isAir());
        assertTrue(Feature.TREE.place(tree, region, null, RandomSource.create(1), new BlockPos(61, 64, 10)));
        assertTrue(level.getBlockState(new BlockPos(61, 64, 10)).is(Blocks.STONE));
    }

    @Test
    void aPlacedSkateparksCornerWallsConnectToTheirNeighbours() {
        SinglePoolElement element = loader.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL)
                .get(ResourceLocation.fromNamespaceAndPath("brarano", "skatepark/start")).getRandomTemplate(RandomSource.create(1));
        BlockPos origin = new BlockPos(200, 70, 0);
        BoundingBox box = element.getBoundingBox(TEMPLATES, origin, Rotation.CLOCKWISE_90);
        // The first placement's bounds are the whole template's box, so every wall is placed with
        // its neighbours present.
        assertTrue(element.place(TEMPLATES, new WorldGenRegion(level), level.structureManager(), null, origin, origin,
                Rotation.CLOCKWISE_90, box, RandomSource.create(1), LiquidSettings.APPLY_WATERLOGGING, false));
        // Turned a quarter clockwise, the wall ring's corners lie at x -3 and -27, z 3 and 27 from the origin; the walls between keep the template's
        // unconnected state.
        for (int[] at : new int[][] {{-3, 3, 2}, {-27, 3, 2}, {-3, 27, 2}, {-27, 27, 2}, {-15, 3, 0}}) {
            // Each row is {x offset, z offset, low sides expected}: a corner joins its two
            // neighbours, while the mid-side wall at x -15 connects to none.
            BlockState wall = level.getBlockState(origin.offset(at[0], 3, at[1]));
            assertTrue(wall.is(Blocks.COBBLESTONE_WALL));
            // Counts the four horizontal sides whose wall shape is LOW, the connected state the
            // check expects.
            assertEquals(at[2], Stream.of(BlockStateProperties.NORTH_WALL, BlockStateProperties.EAST_WALL, BlockStateProperties.SOUTH_WALL,
                    BlockStateProperties.WEST_WALL).filter(side -> wall.getValue(side) == WallSide.LOW).count());
        }
        // Placed for the chunk at its east edge (x 192 to 207), whose region reaches one chunk further: the corners at x 173, two chunks away, are
        // left to their own chunk.
        assertTrue(element.place(TEMPLATES, new WorldGenRegion(level, new ChunkPos(12, 0), 1), level.structureManager(), null, origin, origin,
                Rotation.CLOCKWISE_90, new BoundingBox(192, 0, 0, 207, 255, 15), RandomSource.create(1), LiquidSettings.APPLY_WATERLOGGING, false));
    }

    @Test
    void aGeneratedSkateparksGroundTakesTheTerrainBelowIt() {
        BraranoMod.COMMON_CONFIG.generateSkateparks.set(true);
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(100);
        // The park spans x 320 to 350, its grass layer at y 64 over dirt: dirt terrain there to the west, sand to the east.
        ModLoader.fill(level, new BlockPos(318, 64, 0), new BlockPos(335, 64, 30), Blocks.DIRT.defaultBlockState());
        // The dirt reaches x 335 and the sand starts at 336, so the probe points at x 325 and 345
        // each sit well inside one kind.
        ModLoader.fill(level, new BlockPos(336, 64, 0), new BlockPos(352, 64, 30), Blocks.SAND.defaultBlockState());
        // Chunk 20 begins at x 320, the park's west edge, so generating there yields the start
        // this test places.
        ChunkPos chunk = new ChunkPos(20, 0);
        StructureStart start = skateparkAt(chunk);
        // Placing in the start's own chunk with its full box as the bounds writes the ground
        // across both terrains in one call.
        start.placeInChunk(new WorldGenRegion(level), level.structureManager(), FLAT, RandomSource.create(1), start.getBoundingBox(), chunk);
        // Grass takes the surface found, the dirt below takes that surface's foundation.
        assertEquals(List.of(Blocks.DIRT, Blocks.DIRT, Blocks.SAND, Blocks.SANDSTONE), Stream.of(new BlockPos(325, 64, 15), new BlockPos(325, 63, 15),
                new BlockPos(345, 64, 15), new BlockPos(345, 63, 15)).map(pos -> level.getBlockState(pos).getBlock()).toList());
    }

    @Test
    void aSkateboardRiderInsideAWallIsNotInTheWall() {
        // Stone fills x 30 to 31, y 70 to 73 and z 30 to 31, so a player at 30.5, 70, 30.5 is
        // inside it.
        ModLoader.fill(level, new BlockPos(30, 70, 30), new BlockPos(31, 73, 31), Blocks.STONE.defaultBlockState());
        SkateboardEntity board = IWSEntityRegistry.SKATEBOARD.get().create(level);
        board.moveTo(30.5, 70, 30.5, 0, 0);
        level.addFreshEntity(board);
        player.moveTo(30.5, 70, 30.5, 0, 0);
        assertTrue(player.isInWall());
        assertTrue(player.startRiding(board));
        // isInWall is what vanilla checks for suffocation damage, so while mounted the rider takes
        // none from the stone around it.
        assertFalse(player.isInWall());
        player.stopRiding();
        board.discard();
    }

    @Test
    void fromTheSecondRaidWaveSkillagersRideTowardTheNearestPlayerScaledByTheirWeight() {
        // The player stands on the floor at the raid's centre, so skillagers have a nearest player
        // to target.
        player.moveTo(0.5, 64, 0.5, 0, 0);
        // Set to 200 here and put back to 100 after both rounds.
        BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.set(200);
        AABB around = new AABB(-8, 60, -8, 8, 70, 8);
        for (boolean on : new boolean[] {true, false}) {
            BraranoMod.COMMON_CONFIG.spawnSkillagers.set(on);
            // A new raid each round, centred on the stone floor.
            Raid raid = new Raid(1, level, new BlockPos(0, 63, 0));
            List<Integer> counts = new ArrayList<>();
            while (raid.isActive()) {
                raid.tick();
                List<IllagerSkaterEntity> wave = level.getEntitiesOfClass(IllagerSkaterEntity.class, around);
                // Skillagers spawned on one spot: the first rides its board at once, the others hold
                // theirs until they are clear of its board.
                assertTrue(wave.stream().allMatch(skillager -> skillager.getTarget() == player
                        && (skillager.getVehicle() instanceof SkateboardEntity || skillager.getMainHandItem().is(IWSItemRegistry.SKATEBOARD.get()))));
                assertTrue(wave.isEmpty() || wave.stream().anyMatch(skillager -> skillager.getVehicle() instanceof SkateboardEntity));
                counts.add(wave.size());
                // Discarding every raider and board after each check clears the wave, so the raid
                // moves on and the next count holds only new skillagers.
                level.getEntitiesOfClass(Raider.class, around).forEach(Raider::discard);
                level.getEntitiesOfClass(SkateboardEntity.class, around).forEach(SkateboardEntity::discard);
            }
            // Five waves on normal difficulty; weight 200 doubles the one skillager of waves 2 to 4 and the final wave's one to three.
            int last = counts.remove(4);
            // The four earlier entries must match exactly; with skillagers off, every wave, the
            // final one included, has none.
            assertEquals(on ? List.of(0, 2, 2, 2) : List.of(0, 0, 0, 0), counts);
            assertTrue(on ? last % 2 == 0 && last >= 2 && last <= 6 : last == 0, "final wave " + last);
        }
        BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.set(100);
    }

    @Test
    void aSkaterKidHurtByAMobMayDropItsBoardAndFleeWhileOtherVillagersKeepTheirs() {
        // Spawned by the helper, the kid is a skater kid; the other is a plain villager holding
        // the same board, as the control.
        Villager kid = SkaterKidHelper.spawn(level, new BlockPos(40, 64, 0));
        kid.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(IWSItemRegistry.SKATEBOARD.get()));
        Villager other = EntityType.VILLAGER.create(level);
        other.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(IWSItemRegistry.SKATEBOARD.get()));
        level.addFreshEntity(other);
        // The pillager only serves as the attacker in the damage source and is never added to the
        // level.
        Pillager pillager = EntityType.PILLAGER.create(level);
        // One hit in ten costs the board: 200 hits lose it all but certainly.
        for (int i = 0; i < 200; i++) {
            for (Villager villager : List.of(kid, other)) {
                // Clearing the invulnerable time and refilling health lets each of the 200 hits
                // land and keeps both villagers alive.
                villager.invulnerableTime = 0;
                villager.setHealth(villager.getMaxHealth());
                assertTrue(villager.hurt(level.damageSources().mobAttack(pillager), 1.0F));
            }
        }
        // At one chance in ten per hit, the chance of keeping the board through 200 hits is
        // 0.9^200, about 7 in ten billion.
        assertTrue(SkaterKidHelper.hasLostBoard(kid) && kid.getMainHandItem().isEmpty());
        // The plain villager keeps its board and is never marked as having lost it.
        assertTrue(other.getMainHandItem().is(IWSItemRegistry.SKATEBOARD.get()) && !SkaterKidHelper.hasLostBoard(other));
    }

    @Test
    void withoutPlayersSlowMotionPlayersIgnoreOnlyCitadelSlowMotionBoundToASkateboard() {
        SkateboardEntity board = IWSEntityRegistry.SKATEBOARD.get().create(level);
        Pillager pillager = EntityType.PILLAGER.create(level);
        for (Entity entity : List.of(board, pillager)) {
            // Both stand one block from the player, so the player is near each of them.
            entity.moveTo(player.getX() + 1, player.getY(), player.getZ(), 0, 0);
            level.addFreshEntity(entity);
        }
        TickRateTracker tracker = new TickRateTracker();
        // Citadel slow-motion modifiers, each bound to one entity: 0.5 for the board and 0.25 for
        // the pillager.
        tracker.tickRateModifierList.add(new LocalEntityTickRateModifier(board.getId(), board.getType(), 8, 0.5F));
        tracker.tickRateModifierList.add(new LocalEntityTickRateModifier(pillager.getId(), pillager.getType(), 8, 0.25F));
        // With players' slow motion off, the player ignores the board's modifier but still takes
        // the pillager's 0.25.
        assertEquals(0.25F, tracker.getEntityTickLengthModifier(player));
        BraranoMod.COMMON_CONFIG.playersSlowMotion.set(true);
        // Turned on, both modifiers apply and multiply: 0.5 times 0.25 is 0.125.
        assertEquals(0.125F, tracker.getEntityTickLengthModifier(player));
        // Reset so that later tests run with players' slow motion off.
        BraranoMod.COMMON_CONFIG.playersSlowMotion.set(false);
        board.discard();
        pillager.discard();
    }
}
