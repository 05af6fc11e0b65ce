package brarano.server.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import brarano.server.item.IWSItemRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

/** What the skillager does that rests on the ride of the skateboard itself. */
class SkatingMobBoardTest {
    @BeforeAll
    static void boot(@TempDir Path dir) {
        SkatingMobTest.boot(dir);
    }

    /** A floor walled in at 12 blocks from the centre. */
    private static ServerLevel arena() {
        ServerLevel level = SkatingMobTest.floored(12);
        ModLoader.fill(level, new BlockPos(-12, 64, -12), new BlockPos(12, 66, 12), Blocks.STONE.defaultBlockState());
        ModLoader.fill(level, new BlockPos(-11, 64, -11), new BlockPos(11, 66, 11), Blocks.AIR.defaultBlockState());
        return level;
    }

    private static boolean tickUntil(ServerLevel level, int ticks, BooleanSupplier done) {
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) {
            SkatingMobTest.tick(level, 1);
        }
        return done.getAsBoolean();
    }

    private static SkateboardEntity board(ServerLevel level, double x, ItemStack stack) {
        SkateboardEntity board = IWSEntityRegistry.SKATEBOARD.get().create(level);
        board.setItemStack(stack);
        board.setPos(x, 64, 0.5);
        level.addFreshEntity(board);
        return board;
    }

    @Test
    void aSkillagerSkatesAtItsTargetAndGetsOffWithItsBoardWhenStuck() {
        ServerLevel level = arena();
        IllagerSkaterEntity skillager = SkatingMobTest.skillager(level, -8.5, 0.5);
        ItemStack own = skillager.getMainHandItem().copy();
        ServerPlayer player = ModLoader.addPlayer(SkatingMobTest.SERVERS.get(level), "Dev");
        player.teleportTo(8.5, 64, 0.5);
        skillager.setYRot(-90);
        skillager.setTarget(player);
        SkatingMobTest.tick(level, 2);
        SkateboardEntity ridden = (SkateboardEntity) skillager.getVehicle();
        assertTrue(ItemStack.isSameItemSameComponents(own, ridden.getItemStack()));
        double start = ridden.distanceTo(player);
        assertTrue(tickUntil(level, 60, () -> ridden.distanceTo(player) < start - 4), "pushed toward its target");

        // With no target and walls around the board, it stands idle: the skillager gets off and holds it again.
        player.discard();
        skillager.setTarget(null);
        BlockPos at = ridden.blockPosition();
        ModLoader.fill(level, at.offset(-1, 0, -1), at.offset(1, 1, 1), Blocks.STONE.defaultBlockState());
        ModLoader.fill(level, at, at, Blocks.AIR.defaultBlockState());
        assertTrue(tickUntil(level, 200, () -> !skillager.isPassenger()));
        assertTrue(ridden.isRemoved());
        assertTrue(ItemStack.isSameItemSameComponents(own, skillager.getMainHandItem()));
    }

    @Test
    void aGoldenBoardInTheScanBoxCornerBeyondTheRadiusStartsNoChase() {
        ServerLevel level = SkatingMobTest.floored(20);
        IllagerSkaterEntity skillager = SkatingMobTest.skillager(level, 0.5, 0.5);
        // 18 east and 18 south lies inside the +-20 box but about 25.5 away.
        board(level, 18.5, IWSItemRegistry.GOLDEN_SKATEBOARD.get().getDefaultInstance()).setPos(18.5, 64, 18.5);
        SkatingMobTest.tick(level, 3);
        assertEquals(0, skillager.getGoldenBoardChaseCooldown());
        assertTrue(skillager.getVehicle() instanceof SkateboardEntity ridden && !ridden.isRemoved());
    }

    @Test
    void aSkillagerTakesAGoldenBoardFirstGetsItsOwnBackAfterAFailedChaseAndDropsStolenBoardsOnDeath() {
        ServerLevel level = arena();
        IllagerSkaterEntity skillager = SkatingMobTest.skillager(level, 0.5, 0.5);
        ItemStack own = skillager.getMainHandItem().copy();
        SkateboardEntity plain = board(level, -6.5, new ItemStack(IWSItemRegistry.SKATEBOARD.get()));
        SkateboardEntity golden = board(level, 6.5, IWSItemRegistry.GOLDEN_SKATEBOARD.get().getDefaultInstance());
        // A live target keeps it on its board until the golden chase. Once off, it sets a board down where
        // it stands, half into a wall if it stands by one, and that board slides out through the wall.
        // The target is a creative player, whom it does not attack.
        ServerPlayer player = ModLoader.addPlayer(SkatingMobTest.SERVERS.get(level), "Dev");
        player.setGameMode(GameType.CREATIVE);
        player.teleportTo(8.5, 64, 0.5);
        skillager.setTarget(player);
        SkatingMobTest.tick(level, 5);
        assertTrue(skillager.isChasingSkateboard());

        // The golden board goes: the chase fails, the cooldown starts and its own board comes back.
        golden.discard();
        assertTrue(tickUntil(level, 5, () -> !skillager.isChasingSkateboard()));
        assertTrue(skillager.getGoldenBoardChaseCooldown() > 500);
        assertTrue(ItemStack.isSameItemSameComponents(own, skillager.getMainHandItem())
                || skillager.getVehicle() instanceof SkateboardEntity ridden && ItemStack.isSameItemSameComponents(own, ridden.getItemStack()));

        // A new golden board waits out the cooldown, then is taken over the plain one.
        SkateboardEntity next = board(level, 4.5, IWSItemRegistry.GOLDEN_SKATEBOARD.get().getDefaultInstance());
        assertFalse(tickUntil(level, skillager.getGoldenBoardChaseCooldown() - 20, () -> skillager.getVehicle() == next));
        assertTrue(tickUntil(level, 300, () -> skillager.getVehicle() == next));
        assertTrue(plain.getPassengers().isEmpty());

        skillager.hurt(level.damageSources().generic(), 1000);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, skillager.getBoundingBox().inflate(2)).stream()
                .anyMatch(item -> item.getItem().is(IWSItemRegistry.GOLDEN_SKATEBOARD.get())));
    }
}
