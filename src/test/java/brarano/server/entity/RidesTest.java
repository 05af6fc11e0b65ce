/*
 * Plays out the mod's rides on a dedicated-server test loader: pogo sticks, roller skates and a
 * skateboard are placed, ridden, enchanted, dyed, crafted and traded. The loader boots once for
 * the class, but each test gets a new server, a 49 by 49 floor and a new player, so entities and
 * inventories do not carry over. Helpers place a ride from the hand, tick until a condition holds,
 * bounce a pogo with optional balance input, spawn a ride holding a stack, and build and run 3 by
 * 3 crafting grids. Messages sent with PacketDistributor.sendToServer take effect before the next
 * tick.
 */
package brarano.server.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import brarano.BraranoMod;
import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.entity.rollerskates.RollerSkatePhysics;
import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.RollerSkatesItem;
import brarano.server.item.SkateboardWheels;
import brarano.server.network.PogoBalanceMessage;
import brarano.server.network.PogoStartMessage;
import brarano.server.network.RollerSkatesJumpMessage;
import brarano.server.network.SlowMotionSyncMessage;
import brarano.server.potion.IWSEffectRegistry;
import brarano.server.time.SlowMotionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** The rides, each acted out by a player on a smooth stone floor at y 63, then the rules they rest on. */
class RidesTest {
    /**
     * Booted once for all tests; each test still creates its own server from it.
     */
    private static ModLoader loader;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void boot(@TempDir Path dir) {
        // A BeforeAll method must be static here, and its temporary directory lasts for the whole
        // class.
        loader = ModLoader.boot(Dist.DEDICATED_SERVER, dir);
    }

    @BeforeEach
    void join() {
        // A fresh server for each test, so blocks, entities and the player's inventory start over.
        server = loader.createServer();
        level = server.overworld();
        // The floor's top face is at y 64, the height the later checks count from.
        ModLoader.fill(level, new BlockPos(-24, 63, -24), new BlockPos(24, 63, 24), Blocks.SMOOTH_STONE.defaultBlockState());
        player = ModLoader.addPlayer(server, "Dev");
    }

    static ItemStack enchanted(Item item, ResourceKey<Enchantment> enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        // The enchantment holder comes from the loader's registry access; an unknown key throws.
        stack.enchant(loader.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(enchantment), level);
        return stack;
    }

    /** Uses the stack looking down at the floor, as a player places a ride at their feet. */
    <T extends Entity> T place(ItemStack stack, Class<T> type) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Pitch 90 looks straight down, so the use aims at the floor under the player.
        player.setXRot(90.0F);
        stack.getItem().use(level, player, InteractionHand.MAIN_HAND);
        // Takes the first entity of the type within a block of the player; if none is found,
        // get(0) throws IndexOutOfBoundsException.
        return level.getEntitiesOfClass(type, player.getBoundingBox().inflate(1.0)).get(0);
    }

    /** Ticks until the condition holds, at most the given ticks; whether it held. */
    boolean tickUntil(int ticks, BooleanSupplier condition) {
        // The condition is checked before each tick, so at most the given number of ticks run, and
        // none if it already holds.
        for (int i = 0; i < ticks && !condition.getAsBoolean(); i++) {
            ModLoader.tick(server, 1);
        }
        return condition.getAsBoolean();
    }

    /** Rides the pogo for some ticks, leaning against its tilt when balancing; the highest it got. */
    double bounce(PogoStickEntity pogo, int ticks, boolean balancing) {
        double top = pogo.getY();
        // The loop stops once the player is off this pogo, so a throw ends the bounce early.
        for (int i = 0; i < ticks && player.getVehicle() == pogo; i++) {
            if (balancing) {
                // Sends 1 when the balance is above zero and 2 otherwise, including at exactly
                // zero.
                PacketDistributor.sendToServer(new PogoBalanceMessage(pogo.getBalance() > 0 ? 1 : 2));
            }
            ModLoader.tick(server, 1);
            top = Math.max(top, pogo.getY());
        }
        return top;
    }

    @Test
    void aPogoStickStartsBouncesHigherSteersBalancesThrowsAndSmashes() {
        PogoStickEntity pogo = place(new ItemStack(IWSItemRegistry.POGO_STICK.get()), PogoStickEntity.class);
        player.interactOn(pogo, InteractionHand.MAIN_HAND);
        assertSame(pogo, player.getVehicle());
        // Mounting alone does not start the pogo; the start message does, with no tick in between.
        assertFalse(pogo.isActive());
        PacketDistributor.sendToServer(new PogoStartMessage());
        assertTrue(pogo.isActive());

        // Launches get higher over the first twenty.
        double first = bounce(pogo, 15, true);
        // The peak over the next 300 ticks must beat the peak of the first 15 ticks by more than a
        // block.
        assertTrue(bounce(pogo, 300, true) > first + 1.0);
        // Forward input moves it where the rider looks, and it turns to the rider's yaw.
        player.setYRot(-90.0F);
        player.setPlayerInput(0.0F, 1.0F, false, false);
        bounce(pogo, 30, true);
        // Yaw -90 faces +x, so 30 ticks of forward input carry the pogo past x 3.
        assertTrue(pogo.getX() > 3.0);
        assertEquals(-90.0F, pogo.getYRot(), 0.01F);

        // A pillager stands on the floor under the pogo. The pogo is then lifted to y 71 with no
        // motion, so it comes down onto the mob.
        Pillager mob = EntityType.PILLAGER.create(level);
        mob.setPos(pogo.getX(), 64.0, pogo.getZ());
        level.addFreshEntity(mob);
        // Input is cleared so the pogo stays over the mob while it falls.
        player.setPlayerInput(0.0F, 0.0F, false, false);
        pogo.setPos(pogo.getX(), 71.0, pogo.getZ());
        pogo.setDeltaMovement(Vec3.ZERO);
        bounce(pogo, 20, true);
        assertTrue(mob.getHealth() < mob.getMaxHealth());

        // Left alone, the pogo tips over and throws its rider.
        bounce(pogo, 200, false);
        assertFalse(player.isPassenger());
    }

    @Test
    void rollerSkatesArePlacedSkatedJumpedPickedUpWornAndSwum() {
        // Mounting the skates also puts the roller skates item in the player's feet slot.
        RollerSkatesEntity skates = place(new ItemStack(IWSItemRegistry.ROLLER_SKATES.get()), RollerSkatesEntity.class);
        player.interactOn(skates, InteractionHand.MAIN_HAND);
        assertSame(skates, player.getVehicle());
        assertTrue(player.getItemBySlot(EquipmentSlot.FEET).is(IWSItemRegistry.ROLLER_SKATES.get()));

        player.setPlayerInput(0.0F, 1.0F, false, false);
        // Sixty ticks of forward input reach maxSpeed(0) exactly, to within 1e-9.
        ModLoader.tick(server, 60);
        assertEquals(RollerSkatePhysics.maxSpeed(0), skates.getDeltaMovement().horizontalDistance(), 1.0E-9);
        float power = RollerSkatePhysics.jumpPower(45);
        // The message carries 45, the same value given to jumpPower. One tick later the skates
        // hold that power and are jumpSpeed above the floor top at 64.
        PacketDistributor.sendToServer(new RollerSkatesJumpMessage(45));
        ModLoader.tick(server, 1);
        assertEquals(power, skates.getJumpPower());
        assertEquals(64.0 + RollerSkatePhysics.jumpSpeed(power), skates.getY(), 1.0E-9);

        // Off the skates they are an item again: back off the feet, then picked up with sneak-use.
        player.stopRiding();
        assertTrue(player.getItemBySlot(EquipmentSlot.FEET).isEmpty());
        player.setShiftKeyDown(true);
        // Sneaking while interacting picks the skates up and removes the entity. Shift is released
        // straight after so the later steps are not sneaking.
        player.interactOn(skates, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        assertTrue(skates.isRemoved());

        // Worn skates make their own ride.
        player.setItemSlot(EquipmentSlot.FEET, player.getMainHandItem().split(1));
        ModLoader.tick(server, 1);
        RollerSkatesEntity worn = (RollerSkatesEntity) player.getVehicle();
        // In water without Surfing or Benthic the rider swims and the skates follow.
        BlockPos feet = player.blockPosition();
        // Water replaces the floor in a 5 by 5 patch under the player.
        ModLoader.fill(level, feet.offset(-2, -1, -2), feet.offset(2, -1, 2), Blocks.WATER.defaultBlockState());
        // Within 20 ticks the skates must attach to the swimming player, who is no longer a
        // passenger.
        assertTrue(tickUntil(20, () -> worn.isSwimAttachedTo(player)));
        assertFalse(player.isPassenger());
    }

    @Test
    void anAirborneBoardSlowsWhatIsNearItUntilItLandsOrItsTimeRunsOut() {
        SkateboardEntity board = IWSEntityRegistry.SKATEBOARD.get().create(level);
        // The board starts six blocks above the floor top, clear of the player.
        board.setPos(0.5, 70.0, 3.5);
        level.addFreshEntity(board);
        Pillager mob = EntityType.PILLAGER.create(level);
        mob.setPos(2.5, 64.0, 3.5);
        level.addFreshEntity(mob);
        // Two ticks in the air take the board's ground progress below 0.9.
        ModLoader.tick(server, 2);
        Map<Entity, Integer> ticks = new HashMap<>();
        // Counts each finished entity tick per entity through the global event bus.
        NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> ticks.merge(event.getEntity(), 1, Integer::sum));

        // Divisor 2: every other tick of the mob is skipped, the player's only with playersSlowMotion.
        SlowMotionManager.start(board, 2);
        ModLoader.tick(server, 10);
        // Over 10 ticks the mob ticks 5 times and the player all 10.
        assertEquals(List.of(5, 10), List.of(ticks.get(mob), ticks.get(player)));
        // Moving the board 10 down puts it onto the floor.
        board.move(MoverType.SELF, new Vec3(0.0, -10.0, 0.0));
        ModLoader.tick(server, 10);
        // The field ends once the board is 0.9 onto the ground, four ticks after it lands.
        assertEquals(List.of(13, 20), List.of(ticks.get(mob), ticks.get(player)));

        // With playersSlowMotion on when the field starts, the player is slowed too; switching it
        // off right after start does not release them.
        BraranoMod.COMMON_CONFIG.playersSlowMotion.set(true);
        // Held in the air, the board outlasts the field's time.
        board.setNoGravity(true);
        // With gravity off, the board lifted 6 blocks stays in the air.
        board.move(MoverType.SELF, new Vec3(0.0, 6.0, 0.0));
        ModLoader.tick(server, 4);
        // Counts start over just before the new field.
        ticks.clear();
        SlowMotionManager.start(board, 8);
        BraranoMod.COMMON_CONFIG.playersSlowMotion.set(false);
        ModLoader.tick(server, 300);
        // Divisor 8 is cadence 3: one tick in three is skipped, for its 200 ticks.
        assertEquals(List.of(234, 234), List.of(ticks.get(mob), ticks.get(player)));
        // The player's client was told of each field and of its end.
        assertEquals(List.of(true, false, true, false), player.connection.sent.stream().flatMap(packet -> packet instanceof ClientboundCustomPayloadPacket custom
                && custom.payload() instanceof SlowMotionSyncMessage sync ? Stream.of(sync.active()) : Stream.empty()).toList());
    }

    @Test
    void aRideWithInstantReturnGoesBackToItsRidersInventoryOrWaitsForRoom() {
        // With Instant Return, dismounting removes the pogo and puts the stick back in the
        // player's main hand.
        PogoStickEntity pogo = place(enchanted(IWSItemRegistry.POGO_STICK.get(), IWSEnchantmentRegistry.INSTANT_RETURN, 1), PogoStickEntity.class);
        player.interactOn(pogo, InteractionHand.MAIN_HAND);
        player.stopRiding();
        assertTrue(pogo.isRemoved());
        assertTrue(player.getMainHandItem().is(IWSItemRegistry.POGO_STICK.get()));

        PogoStickEntity again = place(player.getMainHandItem(), PogoStickEntity.class);
        player.interactOn(again, InteractionHand.MAIN_HAND);
        // Slots 0 to 40 cover the main inventory, the armour and the offhand, so no slot is free
        // when the rider dismounts.
        for (int slot = 0; slot <= 40; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Items.EMERALD));
        }
        player.stopRiding();
        assertTrue(again.isRemoved());
        // The pogo entity is gone but the stick waits; once slot 7 is emptied, the next tick puts
        // it there.
        ModLoader.tick(server, 1);
        player.getInventory().setItem(7, ItemStack.EMPTY);
        ModLoader.tick(server, 1);
        assertTrue(player.getInventory().getItem(7).is(IWSItemRegistry.POGO_STICK.get()));
    }

    @Test
    void aRiderThrownFromAPogoTakesNoFallDamageInItsGrace() {
        PogoStickEntity pogo = IWSEntityRegistry.POGO_STICK.get().create(level);
        // Mounted at y 80 and left at once, the player falls 16 blocks to the floor top at 64.
        pogo.setPos(0.5, 80.0, 0.5);
        level.addFreshEntity(pogo);
        player.interactOn(pogo, InteractionHand.MAIN_HAND);
        player.stopRiding();
        // Landed means on the ground below y 65, so on the floor and not still in the air.
        BooleanSupplier landed = () -> player.onGround() && player.getY() < 65.0;
        assertTrue(tickUntil(100, landed));
        assertEquals(player.getMaxHealth(), player.getHealth());

        // The grace ends on the ground; the same fall then hurts.
        player.setPos(0.5, 80.0, 3.5);
        assertTrue(tickUntil(100, landed));
        assertTrue(player.getHealth() < player.getMaxHealth());
    }

    @Test
    void theWanderingTradersRareTradesOfferRollerSkatesOfAChanceColourAndWheels() {
        // Each listing in index 2 of the wandering trader table is given seed 5 and a null entity,
        // and the first whose result is roller skates is checked.
        MerchantOffer offer = Arrays.stream(VillagerTrades.WANDERING_TRADER_TRADES.get(2))
                .map(listing -> listing.getOffer(null, RandomSource.create(5)))
                .filter(each -> each.getResult().getItem() instanceof RollerSkatesItem).findFirst().orElseThrow();
        // A second random with seed 5 replays the draws the listing is expected to make: first the
        // shoe's dye colour, then one of the available wheels.
        RandomSource random = RandomSource.create(5);
        DyeColor shoe = DyeColor.values()[random.nextInt(DyeColor.values().length)];
        List<SkateboardWheels> wheels = SkateboardWheels.allAvailable();
        // Only the RGB part of the dye's texture colour is compared; the alpha byte is masked off.
        assertEquals(shoe.getTextureDiffuseColor() & 0xFFFFFF, offer.getResult().get(DataComponents.DYED_COLOR).rgb());
        assertEquals(wheels.get(random.nextInt(wheels.size())), RollerSkateWheelData.getWheels(offer.getResult()));
        // The price is 18 emeralds.
        assertTrue(offer.getBaseCostA().is(Items.EMERALD) && offer.getBaseCostA().getCount() == 18);
    }

    Recipe<CraftingInput> recipe(CraftingInput grid) {
        // Finds the crafting recipe that matches the grid; no match throws.
        return loader.serverResources.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, level).orElseThrow().value();
    }

    /**
     * Pads the given stacks with empty slots up to nine, which fill the grid row by row.
     */
    static CraftingInput grid(ItemStack... stacks) {
        List<ItemStack> slots = new ArrayList<>(List.of(stacks));
        while (slots.size() < 9) {
            slots.add(ItemStack.EMPTY);
        }
        return CraftingInput.of(3, 3, slots);
    }

    ItemStack craft(ItemStack... stacks) {
        // The grid is built twice from the same stacks, once to find the recipe and once to
        // assemble it.
        return recipe(grid(stacks)).assemble(grid(stacks), loader.registryAccess());
    }

    @Test
    void pogoSticksAndRollerSkatesAreDyedCraftedAndGiveBackTheirOldWheels() {
        ItemStack red = new ItemStack(Items.RED_DYE);
        // A plain pogo with red dye crafts the dyed pogo item, which has a colour.
        ItemStack pogo = craft(new ItemStack(IWSItemRegistry.POGO_STICK.get()), red);
        assertTrue(pogo.is(IWSItemRegistry.DYED_POGO_STICK.get()) && pogo.has(DataComponents.DYED_COLOR));

        ItemStack blueWheels = SkateboardWheels.DEFAULT.createStack(1);
        blueWheels.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3C44AA, false));
        // Boots go in the top centre, with a dyed wheel on each side of the middle row.
        ItemStack skates = craft(ItemStack.EMPTY, new ItemStack(Items.LEATHER_BOOTS), ItemStack.EMPTY, blueWheels, ItemStack.EMPTY, blueWheels.copy());
        assertTrue(skates.is(IWSItemRegistry.ROLLER_SKATES.get()) && RollerSkateWheelData.hasDyedWheels(skates));
        // Dyeing the skates keeps their dyed wheels.
        ItemStack dyed = craft(skates, red);
        assertTrue(dyed.has(DataComponents.DYED_COLOR) && RollerSkateWheelData.hasDyedWheels(dyed));

        ItemStack emerald = SkateboardWheels.EMERALD.createStack(1);
        // Skates with two emerald wheels swap the wheels. The result has emerald wheels, and the
        // remainders in slots 1 and 2 are the old blue wheels.
        CraftingInput swap = grid(dyed, emerald, emerald.copy());
        assertEquals(SkateboardWheels.EMERALD, RollerSkateWheelData.getWheels(recipe(swap).assemble(swap, loader.registryAccess())));
        List<ItemStack> back = recipe(swap).getRemainingItems(swap);
        assertTrue(ItemStack.isSameItemSameComponents(blueWheels, back.get(1)) && ItemStack.isSameItemSameComponents(blueWheels, back.get(2)));
    }

    <T extends Entity> T spawn(EntityType<T> type, ItemStack stack, double x, double y, double z) {
        T ride = type.create(level);
        ride.setPos(x, y, z);
        // Each ride gets the stack through its own setter; any type other than pogo stick or
        // roller skates fails the cast.
        if (ride instanceof PogoStickEntity pogo) {
            pogo.setItemStack(stack);
        } else {
            ((RollerSkatesEntity) ride).setItemStack(stack);
        }
        level.addFreshEntity(ride);
        return ride;
    }

    @Test
    void aRiderOnHighOctaneKeepsThePogoBalancedWithoutInput() {
        PogoStickEntity pogo = place(new ItemStack(IWSItemRegistry.POGO_STICK.get()), PogoStickEntity.class);
        player.interactOn(pogo, InteractionHand.MAIN_HAND);
        PacketDistributor.sendToServer(new PogoStartMessage());
        // High Octane lasts 1000 ticks, longer than the 400 bounces that follow with no balance
        // input.
        player.addEffect(new MobEffectInstance(IWSEffectRegistry.HIGH_OCTANE, 1000));
        bounce(pogo, 400, false);
        assertSame(pogo, player.getVehicle());
        // Under the effect the rider is still riding, and the balance is exactly zero.
        assertEquals(0.0F, pogo.getBalance());
    }

    @Test
    void waterBreaksAPogoWithoutSurfingAndHoldsUpSurfingRides() {
        // A stone bed at y 62 under water at y 63 makes a pool one block deep, set into the floor.
        ModLoader.fill(level, new BlockPos(4, 62, -4), new BlockPos(12, 62, 4), Blocks.SMOOTH_STONE.defaultBlockState());
        ModLoader.fill(level, new BlockPos(4, 63, -4), new BlockPos(12, 63, 4), Blocks.WATER.defaultBlockState());
        // The plain pogo starts inside the water. The Surfing pogo and the skates start above it,
        // and the player stands at the skates and mounts them.
        PogoStickEntity plain = spawn(IWSEntityRegistry.POGO_STICK.get(), new ItemStack(IWSItemRegistry.POGO_STICK.get()), 6.5, 63.2, 0.5);
        ItemStack surfingPogo = enchanted(IWSItemRegistry.POGO_STICK.get(), IWSEnchantmentRegistry.SURFING, 1);
        PogoStickEntity surfing = spawn(IWSEntityRegistry.POGO_STICK.get(), surfingPogo, 8.5, 64.5, 0.5);
        ItemStack surfingSkates = enchanted(IWSItemRegistry.ROLLER_SKATES.get(), IWSEnchantmentRegistry.SURFING, 1);
        RollerSkatesEntity skates = spawn(IWSEntityRegistry.ROLLER_SKATES.get(), surfingSkates, 10.5, 64.5, 0.5);
        player.setPos(10.5, 64.5, 0.5);
        player.interactOn(skates, InteractionHand.MAIN_HAND);
        ModLoader.tick(server, 40);
        // After 40 ticks the plain pogo is gone, leaving a pogo stick item nearby.
        assertTrue(plain.isRemoved());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, plain.getBoundingBox().inflate(2.0)).get(0).getItem().is(IWSItemRegistry.POGO_STICK.get()));
        // Water reaches 8/9 up its block; Surfing rides stand on it, the skater still riding.
        assertEquals(63.0 + 8.0 / 9.0, surfing.getY(), 1.0E-6);
        // The ridden skates float at the same height as the unridden Surfing pogo.
        assertEquals(surfing.getY(), skates.getY(), 1.0E-6);
        assertSame(skates, player.getVehicle());
    }
}
