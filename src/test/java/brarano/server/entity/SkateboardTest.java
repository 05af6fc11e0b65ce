/*
 * Drives the skateboard end to end on a dedicated server that is booted once for the whole class.
 * Each test lays a stone track at its own z row, puts a board down either by the player or by
 * spawning it, and feeds movement input or flags. It then advances the server tick by tick and
 * checks pose, speed, damage, removal and dropped items. The server, its overworld and one player
 * are static and shared by every test, so the separate rows (0, 10, 20, 30 and on to 100) keep
 * each test's blocks and entities apart.
 */
package brarano.server.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import brarano.server.entity.pogo.PogoRideCollision;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;
import brarano.server.misc.IWSDamageTypes;
import brarano.server.network.SlowMotionSyncMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** The skateboard through the booted mod, then the rules it rests on. */
class SkateboardTest {
    /**
     * Set once by boot and shared by every test in the class, so state left by one test is seen by
     * the next.
     */
    private static MinecraftServer server;
    private static ServerLevel level;
    private static ServerPlayer player;

    /**
     * Boots the mod into a dedicated server under a JUnit temp directory, lays a 5 by 5 stone pad
     * at y 63 around the origin, then adds the one player.
     */
    @BeforeAll
    static void boot(@TempDir Path dir) {
        server = ModLoader.boot(Dist.DEDICATED_SERVER, dir).createServer();
        level = server.overworld();
        ModLoader.fill(level, new BlockPos(-2, 63, -2), new BlockPos(2, 63, 2), Blocks.STONE.defaultBlockState());
        player = ModLoader.addPlayer(server, "Dev");
    }

    /** A straight track along +x at row z, three blocks wide. */
    private static void track(int z, Block ground) {
        // The track spans x -2 to 120 and z-1 to z+1 at y 63, so a board set down at x 0.5 has
        // about 120 blocks to roll along +x.
        ModLoader.fill(level, new BlockPos(-2, 63, z - 1), new BlockPos(120, 63, z + 1), ground.defaultBlockState());
    }

    /** The player stands at the track's start facing +x, sets the board down from its hand and gets on. */
    private static SkateboardEntity placeAndRide(int z, ItemStack board) {
        // Dismounting first lets a test call this while the player still rides a board from an
        // earlier step.
        player.stopRiding();
        player.teleportTo(0.5, 64, z + 0.5);
        // Yaw -90 faces +x and pitch 90 looks straight down, so the board is used facing along the
        // track.
        player.setYRot(-90.0F);
        player.setXRot(90.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, board);
        board.getItem().use(level, player, InteractionHand.MAIN_HAND);
        // The placed board is found by searching a box one block around the player, and the first
        // hit is taken.
        SkateboardEntity skateboard = level.getEntitiesOfClass(SkateboardEntity.class, player.getBoundingBox().inflate(1.0)).get(0);
        // CONSUME from interactOn shows the player mounted, and the assertion fails the calling
        // test if it did not.
        assertEquals(InteractionResult.CONSUME, player.interactOn(skateboard, InteractionHand.MAIN_HAND));
        return skateboard;
    }

    private static SkateboardEntity board(int z) {
        return placeAndRide(z, new ItemStack(IWSItemRegistry.SKATEBOARD.get()));
    }

    /**
     * Counts horizontal speed only, so vertical motion during an ollie or a fall is not included.
     */
    private static double speed(Entity entity) {
        return entity.getDeltaMovement().horizontalDistance();
    }

    /**
     * Checks the condition before each tick and stops as soon as it holds. With most 40 it runs at
     * most 40 ticks, then asserts, so a timeout fails the test instead of returning quietly.
     */
    private static void tickUntil(BooleanSupplier done, int most) {
        for (int i = 0; i < most && !done.getAsBoolean(); i++) {
            ModLoader.tick(server, 1);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pedals for 30 ticks, then coasts for 20 ticks with no input, and returns the speed left so
     * two grounds can be compared on equal runs.
     */
    private static double coastedSpeed(int z, Block ground) {
        track(z, ground);
        SkateboardEntity skateboard = board(z);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        ModLoader.tick(server, 30);
        player.setPlayerInput(0.0F, 0.0F, false, false);
        ModLoader.tick(server, 20);
        return speed(skateboard);
    }

    /**
     * One continuous ride: placing the board, pedalling to top speed, an ollie that lands in a
     * crouch, a grind on the iron bars laid at x 50 to 80 on the centre line, then getting off and
     * picking the board up.
     */
    @Test
    void aPlayerSetsDownRidesPedalsOlliesGrindsAndPicksUpTheBoard() {
        track(0, Blocks.SMOOTH_STONE);
        ModLoader.fill(level, new BlockPos(50, 63, 0), new BlockPos(80, 63, 0), Blocks.IRON_BARS.defaultBlockState());
        ItemStack board = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        // The birch slab deck and red grip tape give the stack components that the placed entity
        // and the picked-up item are later compared against.
        SkateboardData data = new SkateboardData(ResourceLocation.withDefaultNamespace("birch_slab"));
        data.setGripTape(DyeColor.RED);
        SkateboardData.setStackData(board, data);
        // Copied before placing because placing empties board itself, so only the copy can be
        // compared later.
        ItemStack placed = board.copy();
        SkateboardEntity skateboard = placeAndRide(0, board);
        assertTrue(board.isEmpty());
        assertTrue(ItemStack.isSameItemSameComponents(placed, skateboard.getItemStack()));

        player.setPlayerInput(0.0F, 1.0F, false, false);
        ModLoader.tick(server, 30);
        assertEquals(SkaterPose.PEDAL, skateboard.getSkaterPose());
        assertEquals(1.0F, skateboard.getPedalAmount());
        // The 1e-9 tolerance demands the pedalled speed equal BASE_TOP_SPEED, not just come close
        // to it.
        assertEquals(SkateboardEntity.BASE_TOP_SPEED, speed(skateboard), 1.0E-9);

        // Jump is held for one tick only. The next two ticks let the board rise before its height
        // and trickFlag are read.
        player.setPlayerInput(0.0F, 1.0F, true, false);
        ModLoader.tick(server, 1);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        ModLoader.tick(server, 2);
        assertFalse(skateboard.onGround());
        // The board starts at y 64, so a height above 64.5 means it rose more than half a block.
        assertTrue(skateboard.getY() > 64.5 && skateboard.trickFlag);
        assertEquals(SkaterPose.OLLIE, skateboard.getSkaterPose());
        tickUntil(skateboard::onGround, 40);
        assertEquals(SkaterPose.CROUCH, skateboard.getSkaterPose());
        assertFalse(skateboard.trickFlag);

        tickUntil(skateboard::isGrinding, 120);
        assertEquals(SkaterPose.GRIND, skateboard.getSkaterPose());
        assertTrue(skateboard.getBlockStateOn().is(Blocks.IRON_BARS));

        // The last input flag, held for one tick, takes the player off the board.
        player.setPlayerInput(0.0F, 0.0F, false, true);
        ModLoader.tick(server, 1);
        assertFalse(player.isPassenger());
        // A shift-use removes the board and puts its item in the selected slot, where it must
        // match the stack placed at the start.
        player.setShiftKeyDown(true);
        player.interactOn(skateboard, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        assertTrue(skateboard.isRemoved());
        assertTrue(ItemStack.isSameItemSameComponents(placed, player.getInventory().getSelected()));

        // Smooth ground, as SkateQuality rates it, keeps a coasting board going longer than rough.
        assertTrue(coastedSpeed(10, Blocks.SMOOTH_STONE) > coastedSpeed(20, Blocks.GOLD_BLOCK) + 0.05);
    }

    /** A pillager stands 4 blocks down the track; the player pedals a board, bladed or not, through it. */
    private static Pillager rideThroughAMob(int z, boolean bladed) {
        track(z, Blocks.SMOOTH_STONE);
        Pillager mob = EntityType.PILLAGER.create(level);
        mob.moveTo(4.5, 64, z + 0.5, 0.0F, 0.0F);
        level.addFreshEntity(mob);
        ItemStack board = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        SkateboardData data = new SkateboardData(ResourceLocation.withDefaultNamespace("oak_slab"));
        data.setBladed(bladed);
        SkateboardData.setStackData(board, data);
        SkateboardEntity skateboard = placeAndRide(z, board);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        tickUntil(() -> skateboard.getX() > 7.0, 60);
        return mob;
    }

    @Test
    void aMovingBladedBoardCutsAMobInItsPathWithSkateDamageAndAPlainOneDoesNot() {
        List<DamageSource> cuts = new ArrayList<>();
        // Records the source of every incoming damage to any pillager. The listener is never
        // removed here, so it stays on the bus for later tests.
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, event -> {
            if (event.getEntity() instanceof Pillager) cuts.add(event.getSource());
        });
        Pillager cut = rideThroughAMob(90, true);
        assertTrue(cut.getHealth() < cut.getMaxHealth());
        // Skate damage must name the board as the direct entity and the riding player as the
        // attacker.
        assertTrue(cuts.get(0).is(IWSDamageTypes.SKATE_DAMAGE) && cuts.get(0).getDirectEntity() instanceof SkateboardEntity && cuts.get(0).getEntity() == player);
        // Row 100 keeps the plain ride apart from the bladed one at row 90, and the plain board
        // must leave its mob at full health.
        Pillager passed = rideThroughAMob(100, false);
        assertEquals(passed.getMaxHealth(), passed.getHealth());
    }

    /**
     * A pillager rides a spawned board: forward push comes from setForwards, braking from the stop
     * flag, and on the bars from x 10 to 60 the grind locks out mob steering.
     */
    @Test
    void aMobPushesWithForwardsBrakesWithTheStopFlagAndCannotSteerAGrind() {
        track(30, Blocks.SMOOTH_STONE);
        ModLoader.fill(level, new BlockPos(10, 63, 30), new BlockPos(60, 63, 30), Blocks.IRON_BARS.defaultBlockState());
        Pillager mob = EntityType.PILLAGER.create(level);
        mob.moveTo(0.5, 64, 30.5, -90.0F, 0.0F);
        level.addFreshEntity(mob);
        SkateboardEntity skateboard = IWSEntityRegistry.SKATEBOARD.get().create(level);
        // A pitch of -70 gives the following check a tilt that must return to exactly 0 within
        // seven ticks.
        skateboard.moveTo(0.5, 64, 30.5, -90.0F, -70.0F);
        skateboard.setMobSpawned();
        level.addFreshEntity(skateboard);
        assertTrue(mob.startRiding(skateboard));
        // It tilts down flat from where the mob set it.
        ModLoader.tick(server, 7);
        assertEquals(0.0F, skateboard.getXRot());

        for (int i = 0; i < 12; i++) {
            // Writes 40% of getMaxForwardsTicks again before each of the 12 ticks.
            skateboard.setForwards(skateboard.getMaxForwardsTicks() * 0.4F);
            ModLoader.tick(server, 1);
        }
        assertEquals(SkaterPose.PEDAL, skateboard.getSkaterPose());
        // A slowdown above 0.4 while pushing and below 0.4 after braking shows the stop flag
        // lowers it.
        assertTrue(skateboard.getSlowdown() > 0.4F);
        skateboard.setStopMovementFlag(true);
        tickUntil(() -> speed(skateboard) == 0.0, 20);
        assertTrue(skateboard.getSlowdown() < 0.4F);
        assertEquals(SkaterPose.CROUCH, skateboard.getSkaterPose());

        skateboard.setStopMovementFlag(false);
        // The push is renewed inside the condition so it acts on every tick until the board
        // reaches the bars.
        tickUntil(() -> {
            skateboard.setForwards(skateboard.getMaxForwardsTicks() * 0.4F);
            return skateboard.isGrinding();
        }, 80);
        assertTrue(skateboard.isMobGrindControlLocked());

        // Left by its mob, the board waits for it, then shrinks away and leaves no item.
        mob.stopRiding();
        // After 100 ticks with no rider, the mob-spawned board is in its removal phase and refuses
        // a new rider. Ten more ticks finish the removal without dropping an item.
        ModLoader.tick(server, 100);
        assertTrue(skateboard.isRemoveLogic());
        assertFalse(mob.startRiding(skateboard));
        ModLoader.tick(server, 10);
        assertTrue(skateboard.isRemoved());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, skateboard.getBoundingBox().inflate(8.0)).isEmpty());
    }

    @Test
    void aCancelledRemovalKeepsTheBoardAndAHitDropsItsItem() {
        track(40, Blocks.STONE);
        SkateboardEntity skateboard = IWSEntityRegistry.SKATEBOARD.get().create(level);
        skateboard.moveTo(0.5, 64, 40.5, 0.0F, 0.0F);
        skateboard.setMobSpawned();
        level.addFreshEntity(skateboard);
        ModLoader.tick(server, 103);
        assertTrue(skateboard.isRemoveLogic() && skateboard.getBoardScale() < 1.0F);
        skateboard.cancelRemoval();
        skateboard.setBoardScale(1.0F);
        skateboard.setMobSpawned(false);
        ModLoader.tick(server, 200);
        assertFalse(skateboard.isRemoved() || skateboard.isRemoveLogic());

        // Skate damage does not hurt the board, but generic damage breaks it and drops exactly one
        // skateboard item within a block.
        assertFalse(skateboard.hurt(level.damageSources().source(IWSDamageTypes.SKATE_DAMAGE), 1.0F));
        assertTrue(skateboard.hurt(level.damageSources().generic(), 1.0F));
        assertTrue(skateboard.isRemoved());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, skateboard.getBoundingBox().inflate(1.0),
                item -> item.getItem().is(IWSItemRegistry.SKATEBOARD.get())).size());
    }

    @Test
    void aBoardWithoutSurfingOrBenthicBreaksInWater() {
        track(50, Blocks.STONE);
        level.setBlockAndUpdate(new BlockPos(0, 64, 50), Blocks.WATER.defaultBlockState());
        SkateboardEntity skateboard = IWSEntityRegistry.SKATEBOARD.get().create(level);
        skateboard.moveTo(0.5, 64, 50.5, 0.0F, 0.0F);
        level.addFreshEntity(skateboard);
        ModLoader.tick(server, 1);
        assertTrue(skateboard.isRemoved());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(0, 64, 50)).inflate(1.0)).size());
    }

    @Test
    void sidewaysKeyMakesTheJumpAKickflipThatSlowsTheWorldAroundTheBoard() {
        boolean registered;
        try {
            NetworkRegistry.get(SlowMotionSyncMessage.TYPE);
            registered = true;
        } catch (IllegalStateException e) {
            registered = false;
        }
        assumeTrue(registered, "the slow motion payload is registered with the mod's networking");
        track(60, Blocks.SMOOTH_STONE);
        SkateboardEntity skateboard = board(60);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        ModLoader.tick(server, 10);
        // Clearing the sent packets here means the later check sees only what the kickflip sent.
        player.connection.sent.clear();
        // A sideways value of 1 together with the jump turns the jump into a kickflip.
        player.setPlayerInput(1.0F, 1.0F, true, false);
        ModLoader.tick(server, 1);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        ModLoader.tick(server, 3);
        assertEquals(SkaterPose.KICKFLIP, skateboard.getSkaterPose());
        // A larger Z rotation at partial tick 1 than at 0 shows the board spinning mid-air. After
        // landing it must be back to exactly 0.
        assertTrue(skateboard.getZRot(1.0F) > skateboard.getZRot(0.0F));
        assertTrue(player.connection.sent.stream().anyMatch(packet -> packet instanceof ClientboundCustomPayloadPacket custom
                && custom.payload() instanceof SlowMotionSyncMessage message && message.active()));
        tickUntil(skateboard::onGround, 40);
        assertEquals(0.0F, skateboard.getZRot(1.0F));
    }

    @Test
    void alongAWallInTheAirTheBoardWallGrindsAndFallsSlowly() {
        track(70, Blocks.SMOOTH_STONE);
        ModLoader.fill(level, new BlockPos(-2, 64, 71), new BlockPos(120, 67, 71), Blocks.STONE.defaultBlockState());
        SkateboardEntity skateboard = board(70);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        ModLoader.tick(server, 25);
        player.setPlayerInput(0.0F, 1.0F, true, false);
        ModLoader.tick(server, 1);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        // Waiting for downward motion, then three more ticks, puts the board in the falling part
        // of the jump beside the wall.
        tickUntil(() -> skateboard.getDeltaMovement().y < 0.0, 20);
        ModLoader.tick(server, 3);
        assertTrue(skateboard.isWallGrinding() && skateboard.isGrinding());
        assertEquals(SkaterPose.GRIND, skateboard.getSkaterPose());
        assertEquals(-0.03, skateboard.getDeltaMovement().y, 1.0E-9);
        assertTrue(skateboard.getWallGrindPoseProgress(1.0F) > 0.0F);
    }

    @Test
    void thePartsSitAtTheBoardsEndsAndShockingWheelsStrikeWhileRolling() {
        track(80, Blocks.SMOOTH_STONE);
        ItemStack shocking = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
        SkateboardData data = new SkateboardData(ResourceLocation.withDefaultNamespace("oak_slab"));
        data.setWheelType(SkateboardWheels.SHOCKING);
        SkateboardData.setStackData(shocking, data);
        SkateboardEntity skateboard = placeAndRide(80, shocking);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        ModLoader.tick(server, 10);
        // With the board facing +x, front and back sit 0.45 either side of its centre on x.
        assertEquals(skateboard.getX() + 0.45, skateboard.front.getX(), 1.0E-6);
        assertEquals(skateboard.getX() - 0.45, skateboard.back.getX(), 1.0E-6);
        // Exactly two entities other than the board must report it as their ride through
        // PogoRideCollision.
        assertEquals(2, level.getEntities(null, skateboard.getBoundingBox().inflate(1.0), entity -> PogoRideCollision.ride(entity) == skateboard && entity != skateboard).size());
        // For a board facing +x, rotateVec turns local +z into world +x.
        Vec3 ahead = skateboard.rotateVec(new Vec3(0.0, 0.0, 1.0), true, 1.0F);
        assertEquals(1.0, ahead.x, 1.0E-6);
        // Shocking wheels fill lightningPositions while rolling. Within 40 ticks at least one of
        // its four slots must be non-null.
        tickUntil(() -> Arrays.stream(skateboard.lightningPositions).anyMatch(Objects::nonNull), 40);
        assertEquals(4, skateboard.lightningPositions.length);
    }
}
