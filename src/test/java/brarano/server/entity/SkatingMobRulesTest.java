/*
 * Checks the rules behind skater kids by calling SkaterKidHelper directly and reading back item
 * data, the villager's persistent data and its restriction. It covers which boards a kid may be
 * given or keep, how a kid's home radius follows from its park, and how the flee count runs down.
 * The server is booted through SkatingMobTest.boot, and each test builds its own floored level,
 * parks and villagers.
 */
package brarano.server.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;

import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The rules the skater kids rest on. */
class SkatingMobRulesTest {
    @BeforeAll
    static void boot(@TempDir Path dir) {
        SkatingMobTest.boot(dir);
    }

    @Test
    void kidBoardsCarryAPoolBannerAndNeverGoldBladesSpecialWheelsOrEnchantments() {
        Set<CompoundTag> pool = SkatingMobTest.poolBanners();
        assertEquals(SkaterKidBannerPool.size(), pool.size());
        // Across seeds 0 to 49, each random non-golden board must carry a banner from the pool and
        // must have neither blades nor golden or shocking wheels.
        for (long seed = 0; seed < 50; seed++) {
            SkateboardData data = SkateboardData.fromStack(SkaterKidHelper.createRandomNonGoldenSkateboard(RandomSource.create(seed)));
            assertTrue(pool.contains(data.toTag().getCompound("Banner")));
            assertFalse(data.isBladed() || data.getWheelType() == SkateboardWheels.GOLDEN || data.getWheelType() == SkateboardWheels.SHOCKING);
        }

        ServerLevel level = SkatingMobTest.floored(1);
        ItemStack stolen = new ItemStack(IWSItemRegistry.SKATEBOARD.get(), 3);
        SkateboardData data = new SkateboardData(ResourceLocation.withDefaultNamespace("oak_slab"));
        data.setBladed(true);
        data.setWheelType(SkateboardWheels.SHOCKING);
        SkateboardData.setStackData(stolen, data);
        stolen.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(IWSEnchantmentRegistry.SURFING), 1);
        // A stolen stack of 3 comes back as a single board with no enchantments, no blades and
        // DEFAULT wheels. A golden board comes back as an empty stack.
        ItemStack kept = SkaterKidHelper.sanitizeKidSkateboard(stolen);
        SkateboardData keptData = SkateboardData.fromStack(kept);
        assertEquals(1, kept.getCount());
        assertTrue(kept.getTagEnchantments().isEmpty());
        assertFalse(keptData.isBladed());
        assertEquals(SkateboardWheels.DEFAULT, keptData.getWheelType());
        assertTrue(SkaterKidHelper.sanitizeKidSkateboard(IWSItemRegistry.GOLDEN_SKATEBOARD.get().getDefaultInstance()).isEmpty());
    }

    @Test
    void aKidsHomeRadiusIsHalfItsParksSmallerSideLessOneHeldTo6To128() {
        ServerLevel level = SkatingMobTest.floored(1);
        SkatingMobTest.park(level, new BoundingBox(0, 60, 0, 19, 70, 29));
        SkatingMobTest.park(level, new BoundingBox(1000, 60, 0, 1009, 70, 29));
        SkatingMobTest.park(level, new BoundingBox(2000, 60, 0, 2299, 70, 399));
        assertEquals(9, homeRadius(level, 5));
        assertEquals(6, homeRadius(level, 1005));
        assertEquals(128, homeRadius(level, 2005));

        // A stored home more than 4096 blocks off is dropped, not applied.
        Villager kid = EntityType.VILLAGER.create(level);
        kid.moveTo(5, 64, 5, 0, 0);
        SkaterKidHelper.configure(kid, RandomSource.create(1));
        // Configured at x 5, the kid is then moved to x 5000. Applying the restriction there
        // removes the stored home key and keeps the centre that configure set, (10, 65, 15).
        kid.moveTo(5000, 64, 5, 0, 0);
        SkaterKidHelper.applyHomeRestriction(kid);
        assertFalse(kid.getPersistentData().contains("IWS_SkaterKidHomeX"));
        assertEquals(new BlockPos(10, 65, 15), kid.getRestrictCenter());
    }

    /**
     * Configures a villager at x on row z 5 and returns the radius its park gives. Seeding with x
     * makes each call repeatable.
     */
    private static float homeRadius(ServerLevel level, int x) {
        Villager kid = EntityType.VILLAGER.create(level);
        kid.moveTo(x, 64, 5, 0, 0);
        SkaterKidHelper.configure(kid, RandomSource.create(x));
        return kid.getRestrictRadius();
    }

    @Test
    void theFleeCountIsHeldTo160TicksAndAFarOrBrokenThreatEndsItAtOnce() {
        ServerLevel level = SkatingMobTest.floored(20);
        assertEquals(160, fleeTicks(level, 1000, 3));
        assertEquals(1, fleeTicks(level, 1000, 5000));
        assertEquals(1, fleeTicks(level, 1000, Double.NaN));
        assertEquals(1, fleeTicks(level, 0, 3));
    }

    /** Calls until the flee state is gone. */
    private static int fleeTicks(ServerLevel level, int count, double threatX) {
        Villager kid = EntityType.VILLAGER.create(level);
        kid.moveTo(0.5, 64, 0.5, 0, 0);
        CompoundTag data = kid.getPersistentData();
        data.putInt("IWS_SkaterKidFleeTicks", count);
        data.putDouble("IWS_SkaterKidFleeX", threatX);
        data.putDouble("IWS_SkaterKidFleeY", 64);
        data.putDouble("IWS_SkaterKidFleeZ", 0.5);
        int ticks = 0;
        while (data.contains("IWS_SkaterKidFleeTicks")) {
            SkaterKidHelper.tickFleeing(kid);
            ticks++;
        }
        return ticks;
    }
}
