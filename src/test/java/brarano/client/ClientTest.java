/*
 * Exercises the mod's client side in a headless client level: entities are spawned, rendered
 * through the entity render dispatcher, and the recorded vertices are grouped by render type and
 * measured as bounding boxes. The loader boots once for the whole class. Each test gets a fresh
 * ClientLevel and a local player named Camera, and both are removed afterwards. Beyond drawing,
 * the tests cover wheel rotation and effect particles, rider poses, the manual's screen, texture
 * files on disk, cape syncing through the network handlers, and how a slow-motion message changes
 * client tick rates.
 */
package brarano.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brarano.client.gui.SkateManualScreen;
import brarano.client.pogo.PogoRiderPose;
import brarano.client.rollerskates.RollerSkateWheelRenderer;
import brarano.client.rollerskates.RollerSkatesRiderPose;
import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.entity.MobSkateboardFactory;
import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;
import brarano.server.misc.PlayerCapeType;
import brarano.server.misc.PlayerCapes;
import brarano.server.network.CapeSyncMessage;
import brarano.server.network.DevCapeToggleMessage;
import brarano.server.network.SlowMotionSyncMessage;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.github.alexthe666.citadel.client.gui.GuiBasicBook;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** The client in a client level with no window: what is drawn goes to the recording buffers. */
class ClientTest {
    private static ModLoader loader;
    /**
     * The Minecraft singleton is shared across tests, which is why join sets its level and player
     * and leave clears them.
     */
    private final Minecraft minecraft = Minecraft.getInstance();
    private ClientLevel level;

    @BeforeAll
    static void boot(@TempDir Path dir) {
        loader = ModLoader.boot(Dist.CLIENT, dir);
    }

    @BeforeEach
    void join() {
        // A new level for each test keeps entities spawned in one test out of the next.
        level = new ClientLevel(loader.registryAccess());
        minecraft.level = level;
        minecraft.player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Camera")) {
        };
        // The camera player stands at z -4.5, in front of the spawn points used below; the
        // render-stage camera in the wheel test is placed at it.
        minecraft.player.setPos(0.5, 64, -4.5);
        // Particles and recorded vertices left from earlier tests are cleared so assertions see
        // only this test's output.
        minecraft.particleEngine.clearParticles();
        minecraft.renderBuffers().bufferSource().drawn.clear();
    }

    @AfterEach
    void leave() {
        // Leaving the singleton with no level or player stops a later test from seeing a stale
        // world.
        minecraft.level = null;
        minecraft.player = null;
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(level);
        // Every spawn stands on y 64, the ground height the bounds checks measure against.
        entity.setPos(x, 64, z);
        level.addFreshEntity(entity);
        return entity;
    }

    AbstractClientPlayer player(GameProfile profile) {
        // The player is built from the profile but not added to the level; callers add it or use
        // it only for its skin.
        return new AbstractClientPlayer(level, profile) {
        };
    }

    /** The vertices drawn for the entity at its position and the given yaw, per render type. */
    Map<RenderType, List<BufferBuilder.Vertex>> draw(Entity entity, float yaw) {
        // The same buffer source is used by every draw and by the render-stage event below.
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        // Clearing first means the returned map holds only this entity's vertices; the map is the
        // live one, so the next draw empties it.
        buffers.drawn.clear();
        // The entity is drawn at its own world position with partial tick 1.0 and full-bright
        // light, so vertex coordinates come out in world units.
        minecraft.getEntityRenderDispatcher().render(entity, entity.getX(), entity.getY(), entity.getZ(), yaw, 1.0F, new PoseStack(), buffers,
                LightTexture.FULL_BRIGHT);
        // Ending the batch flushes buffered render types so their vertices reach the recorded map.
        buffers.endBatch();
        return buffers.drawn;
    }

    /** The corners of the box around the vertices, min then max. */
    static Vec3[] bounds(List<BufferBuilder.Vertex> vertices) {
        // Min starts at 1e9 and max at -1e9 so the first vertex replaces both; an empty list
        // returns that inverted pair unchanged.
        Vec3 min = new Vec3(1e9, 1e9, 1e9);
        Vec3 max = min.scale(-1);
        for (BufferBuilder.Vertex v : vertices) {
            min = new Vec3(Math.min(min.x, v.x), Math.min(min.y, v.y), Math.min(min.z, v.z));
            max = new Vec3(Math.max(max.x, v.x), Math.max(max.y, v.y), Math.max(max.z, v.z));
        }
        return new Vec3[] {min, max};
    }

    static RenderType texture(String path) {
        // The type is the map key in drawn results, for example texture("roller_skates_frame.png")
        // is the cutout no-cull type for brarano:textures/entity/roller_skates_frame.png.
        return RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/" + path));
    }

    @Test
    void pogoSkatesSkillagerAndBannerBoardAreDrawnThroughTheirModelsWhereTheyStand() {
        // The placed pogo's item sprite stands upright over it.
        Vec3[] pogo = bounds(draw(spawn(IWSEntityRegistry.POGO_STICK.get(), 3.5, 0.5), 0.0F).values().iterator().next());
        // The sprite's lowest point is just above y 64, its top below 66, and min x plus max x
        // equal to 7 means it is centred on the spawn x of 3.5.
        assertTrue(pogo[0].y > 63.9 && pogo[1].y < 66 && Math.abs(pogo[0].x + pogo[1].x - 7) < 0.01);

        // Skates on a rider: the frame follows the player's legs down to the feet.
        AbstractClientPlayer rider = player(new GameProfile(UUID.randomUUID(), "Rider"));
        rider.setPos(-2.5, 64, 0.5);
        level.addFreshEntity(rider);
        // Riding is forced, so the skates accept the rider without any check.
        rider.startRiding(spawn(IWSEntityRegistry.ROLLER_SKATES.get(), -2.5, 0.5), true);
        Vec3[] frame = bounds(draw(rider, 0.0F).get(texture("roller_skates_frame.png")));
        // The frame lies between y 63.7 and 64.6 and within 0.6 of the rider's x of -2.5, that is,
        // around the feet.
        assertTrue(frame[0].y > 63.7 && frame[1].y < 64.6 && frame[0].x > -3.1 && frame[1].x < -1.9);

        // The skillager on its board stands over the deck, as tall as an illager.
        SkateboardEntity board = spawn(IWSEntityRegistry.SKATEBOARD.get(), 0.5, 6.5);
        IllagerSkaterEntity skillager = spawn(IWSEntityRegistry.ILLAGER_SKATER.get(), 0.5, 6.5);
        skillager.startRiding(board, true);
        Vec3[] body = bounds(draw(skillager, 0.0F).get(texture("skillager/skillager_kid.png")));
        // From lowest to highest vertex the skillager spans 2.0 blocks, within 0.1.
        assertEquals(2.0, body[1].y - body[0].y, 0.1);
        // Its lowest vertex is above y 64, so it is on top of the deck, and a z sum of 13 centres
        // it on the board's z of 6.5.
        assertTrue(body[0].y > 64 && Math.abs(body[0].z + body[1].z - 13) < 0.5);

        // A board turned a quarter lies along x, with its banner's base and pattern over the deck.
        board.setItemStack(MobSkateboardFactory.create(Items.OAK_SLAB, DyeColor.BLACK, DyeColor.RED, Component.literal("Board"),
                MobSkateboardFactory.pattern("minecraft:circle", DyeColor.WHITE.getId())));
        // A yaw of 90 puts the deck's 30/16 length along x and its 8/16 width along z.
        Map<RenderType, List<BufferBuilder.Vertex>> drawn = draw(board, 90.0F);
        Vec3[] deck = bounds(drawn.get(texture("skateboard/skateboard.png")));
        assertEquals(30 / 16.0, deck[1].x - deck[0].x, 0.01);
        assertEquals(8 / 16.0, deck[1].z - deck[0].z, 0.01);
        // Banner render types are found by the generated/banner text in their names; two are
        // expected, for the banner's base and for its pattern.
        List<RenderType> banners = drawn.keySet().stream().filter(type -> type.toString().contains("generated/banner")).toList();
        assertEquals(2, banners.size());
        // The second banner type found is drawn with as many vertices as the deck.
        assertEquals(drawn.get(texture("skateboard/skateboard.png")).size(), drawn.get(banners.get(1)).size());
    }

    RollerSkatesEntity skates(SkateboardWheels wheels, double x) {
        // Skates stand in a row at z 2.5, at the x the caller picks.
        RollerSkatesEntity skates = spawn(IWSEntityRegistry.ROLLER_SKATES.get(), x, 2.5);
        ItemStack stack = skates.getItemStack();
        RollerSkateWheelData.setWheels(stack, wheels);
        // The test applies the new wheels by writing the changed stack back through setItemStack.
        skates.setItemStack(stack);
        return skates;
    }

    /** How far the left wheels turned over the last client tick, in radians. */
    static float turn(RollerSkatesEntity skates) {
        // Rotation at partial tick 1 minus rotation at 0 gives the turn over the last tick.
        return RollerSkateWheelRenderer.rotation(skates, 1.0F, true) - RollerSkateWheelRenderer.rotation(skates, 0.0F, true);
    }

    @Test
    void aBoardWithHoverWheelsDrawsFourWheelsInTheirTextureDownToTheGround() {
        SkateboardEntity board = spawn(IWSEntityRegistry.SKATEBOARD.get(), 0.5, 0.5);
        ItemStack stack = board.getItemStack();
        SkateboardData data = SkateboardData.fromStack(stack);
        data.setWheelType(SkateboardWheels.HOVER);
        SkateboardData.setStackData(stack, data);
        board.setItemStack(stack);
        Map<RenderType, List<BufferBuilder.Vertex>> drawn = draw(board, 0.0F);
        // Four wheels, each a box of 6 faces with 4 vertices per face, give 96 vertices in the
        // hover wheel texture.
        assertEquals(4 * 6 * 4, drawn.get(texture("skateboard/wheels/wheels_hover.png")).size());
        // The lowest vertex of every render type sits at y 64 within 0.002, so the wheels touch
        // the ground.
        assertEquals(64.0, bounds(drawn.values().stream().flatMap(List::stream).toList())[0].y, 0.002);
    }

    @Test
    void usingTheManualOnTheClientOpensItsScreenWithItsStack() throws ReflectiveOperationException {
        ItemStack manual = new ItemStack(IWSItemRegistry.SKATING_MANUAL.get());
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, manual);
        // Using the item on the client level is what opens the screen.
        manual.getItem().use(level, minecraft.player, InteractionHand.MAIN_HAND);
        // The stack is read from Citadel's private bookStack field by reflection; the cast fails
        // if any other screen opened.
        Field book = GuiBasicBook.class.getDeclaredField("bookStack");
        book.setAccessible(true);
        // assertSame requires the very stack that was used, not an equal copy.
        assertSame(manual, book.get((SkateManualScreen) minecraft.screen));
        // The screen is closed so later tests start with none open.
        minecraft.setScreen(null);
    }

    @Test
    void everyFixedTexturePathTheCodeNamesHasATexture() {
        List<ResourceLocation> textures = new ArrayList<>();
        for (String path : List.of("entity/dev_cape", "entity/beta_tester_cape", "gui/book_icon_1", "entity/skateboard/skateboard", "entity/skater_skeleton",
                "entity/skillager/skillager_kid", "entity/skillager/skillager_leather", "entity/skillager/skillager_punk", "entity/roller_skates_frame",
                "entity/roller_skates_wheel_mask", "entity/roller_skates/wheels/wheels_spooky_glow", "entity/roller_skates/wheels/wheels_hover_glow",
                "entity/roller_skates_shoe_mask", "entity/roller_skates_shoe_fixed", "entity/skateboard/wheels/rainbow_trail",
                "entity/skateboard/wheels/aesthetic_trail", "particle/bee", "particle/halloween", "particle/hover", "particle/sparkle",
                "armor/spiked_skater_helmet", "armor/spiked_skater_helmet_fixed", "armor/spiked_skater_helmet_dye", "armor/bicycle_helmet",
                "armor/bicycle_helmet_fixed", "armor/bicycle_helmet_dye")) {
            // Each fixed path becomes brarano:textures/<path>.png.
            textures.add(ResourceLocation.fromNamespaceAndPath("brarano", "textures/" + path + ".png"));
        }
        // Each wheel type's board texture, and the roller skates' copy of each that is no colour type.
        for (SkateboardWheels wheels : SkateboardWheels.values()) {
            textures.add(wheels.getTexture());
            if (!wheels.isColor()) {
                // Each skateboard/ in the path becomes roller_skates/, keeping the rest of the
                // path as it is.
                textures.add(wheels.getTexture().withPath(wheels.getTexture().getPath().replace("skateboard/", "roller_skates/")));
            }
        }
        // An empty Optional from the resource manager means the file is missing; those locations
        // are listed on failure.
        assertEquals(List.of(), textures.stream().filter(texture -> minecraft.getResourceManager().getResource(texture).isEmpty()).toList());
    }

    @Test
    void wheelsTurnWithTheDistanceRolledAndEffectWheelsLeaveParticlesTrailsAndBolts() {
        // Four skates stand three blocks apart along x.
        RollerSkatesEntity plain = skates(SkateboardWheels.DEFAULT, -4.5);
        skates(SkateboardWheels.HOVER, -1.5);
        skates(SkateboardWheels.SHOCKING, 1.5);
        RollerSkatesEntity rainbow = skates(SkateboardWheels.RAINBOW, 4.5);
        // Its wheels spin from the first time they are drawn.
        RollerSkateWheelRenderer.rotation(plain, 0.0F, true);
        List<Float> turns = new ArrayList<>();
        // The plain skates move 0.3, then 0.6, then 0 blocks along x, with one client tick after
        // each move.
        for (double step : new double[] {0.3, 0.6, 0.0}) {
            plain.setPos(plain.position().add(step, 0, 0));
            ModLoader.tickClient(1);
            turns.add(turn(plain));
        }
        // Rolling towards +x turns the wheels by a negative angle.
        assertTrue(turns.get(0) < 0.0F);
        // The turn grows with the distance: 0.6 blocks gives twice the angle of 0.3.
        assertEquals(2 * turns.get(0), turns.get(1), 1e-4);
        // With no movement the wheels do not turn at all.
        assertEquals(0.0F, turns.get(2));

        // On to the twelfth tick: hover pads puff every fourth, shocking wheels strike every sixth.
        for (int tick = 0; tick < 9; tick++) {
            // The rainbow skates move 0.3 blocks along z each tick, with their delta movement set
            // to match.
            rainbow.setDeltaMovement(0, 0, 0.3);
            rainbow.setPos(rainbow.position().add(rainbow.getDeltaMovement()));
            ModLoader.tickClient(1);
        }
        // The particle engine records particle ids as strings, so the hover puff is found by its
        // id prefix.
        assertTrue(minecraft.particleEngine.added.stream().anyMatch(particle -> particle.startsWith("brarano:hover")));
        Camera camera = new Camera();
        // The camera is placed at the local player for the render stage.
        camera.setup(level, minecraft.player, false, false, 1.0F);
        // Posting the after-entities stage makes the mod's world renderers draw bolts and trails
        // into the same recording buffers.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), camera));
        Map<RenderType, List<BufferBuilder.Vertex>> drawn = minecraft.renderBuffers().bufferSource().drawn;
        assertFalse(drawn.get(RenderType.lightning()).isEmpty());
        assertFalse(drawn.get(RenderType.entityTranslucentEmissive(ResourceLocation.fromNamespaceAndPath("brarano",
                "textures/entity/skateboard/wheels/rainbow_trail.png"))).isEmpty());
    }

    @Test
    void aRiderOnAPogoOrSkatesIsDrawnInThePoseTheRideComputes() {
        AbstractClientPlayer rider = player(new GameProfile(UUID.randomUUID(), "Rider"));
        level.addFreshEntity(rider);
        // The renderer's single player model is shared by every draw, so its parts show the pose
        // used in the last draw.
        PlayerModel<AbstractClientPlayer> model = ((PlayerRenderer) minecraft.getEntityRenderDispatcher().getRenderer(rider)).getModel();
        List<List<Float>> drawn = new ArrayList<>();
        // The highest-priority post listener records the posed parts before any other post
        // listener can change them.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RenderPlayerEvent.Post.class, event -> drawn.add(List.of(model.body.xRot,
                model.leftLeg.xRot, model.leftLeg.zRot, model.rightLeg.xRot, model.rightLeg.zRot, model.leftLeg.y)));
        for (Entity ride : List.of(spawn(IWSEntityRegistry.POGO_STICK.get(), 0.5, 0.5), spawn(IWSEntityRegistry.ROLLER_SKATES.get(), 0.5, 0.5))) {
            rider.startRiding(ride, true);
            // Two client ticks let the ride update its state before the rider is drawn.
            ModLoader.tickClient(2);
            draw(rider, 0.0F);
            // A fresh model baked from the player layer, posed by the ride's own pose code at the
            // same partial tick of 1.0, gives the expected angles.
            PlayerModel<AbstractClientPlayer> expected = new PlayerModel<>(minecraft.getEntityModels().bakeLayer(ModelLayers.PLAYER), false);
            if (ride instanceof PogoStickEntity pogo) {
                PogoRiderPose.apply(expected, pogo, 1.0F);
            } else {
                RollerSkatesRiderPose.apply(expected, rider, (RollerSkatesEntity) ride, 1.0F);
            }
            // Only the last recorded entry is compared, since earlier draws also add entries.
            assertEquals(List.of(expected.body.xRot, expected.leftLeg.xRot, expected.leftLeg.zRot, expected.rightLeg.xRot, expected.rightLeg.zRot,
                    expected.leftLeg.y), drawn.get(drawn.size() - 1));
            // Once drawn, the model is back in the pose the game gave it.
            assertEquals(12.0F, model.leftLeg.y);
            // The rider leaves the pogo before mounting the skates on the next pass.
            rider.stopRiding();
        }
    }

    @Test
    void theDeveloperCapeReachesEveryClientsSkinAndAnotherNameChangesNothing() {
        // A server from the loader holds the developer and one other player; client-side views are
        // built from their profiles.
        MinecraftServer server = loader.createServer();
        ServerPlayer developer = ModLoader.addPlayer(server, PlayerCapes.DEV_USERNAME);
        ServerPlayer other = ModLoader.addPlayer(server, "Other");
        AbstractClientPlayer developerSeen = player(developer.getGameProfile());
        AbstractClientPlayer otherSeen = player(other.getGameProfile());
        // This is the server-bound handler for cape toggles; the supplier passed to handle gives
        // the sending player.
        var toServer = NetworkRegistry.get(DevCapeToggleMessage.TYPE).toServer();

        // A toggle from a player without the developer name must send no cape sync to anyone and
        // give that player no cape.
        toServer.handle(new DevCapeToggleMessage(true), () -> other);
        for (ServerPlayer player : List.of(developer, other)) {
            assertTrue(player.connection.sent.stream().noneMatch(packet -> ((ClientboundCustomPayloadPacket) packet).payload() instanceof CapeSyncMessage));
        }
        assertNull(otherSeen.getSkin().capeTexture());

        toServer.handle(new DevCapeToggleMessage(true), () -> developer);
        for (ServerPlayer player : List.of(developer, other)) {
            // After the developer's toggle, each connected player's connection holds a sync packet
            // naming the developer's UUID and the DEVELOPER cape.
            assertTrue(player.connection.sent.contains(new ClientboundCustomPayloadPacket(new CapeSyncMessage(developer.getUUID(),
                    PlayerCapeType.DEVELOPER))));
        }
        assertEquals(ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/dev_cape.png"), developerSeen.getSkin().capeTexture());
        assertNull(otherSeen.getSkin().capeTexture());
        // Toggling off removes the cape from the developer's client view.
        toServer.handle(new DevCapeToggleMessage(false), () -> developer);
        assertNull(developerSeen.getSkin().capeTexture());
    }

    @Test
    void aSlowMotionFieldFromTheServerSlowsNearbyClientTicksUntilItsEnd() {
        RollerSkatesEntity source = spawn(IWSEntityRegistry.ROLLER_SKATES.get(), 0.5, 0.5);
        // The near skates are 3 blocks from the source and the far ones 20 blocks away.
        List<Entity> nearAndFar = List.of(spawn(IWSEntityRegistry.ROLLER_SKATES.get(), 3.5, 0.5), spawn(IWSEntityRegistry.ROLLER_SKATES.get(), 20.5, 0.5));
        int[] ticks = new int[2];
        // The listener counts post-tick events for the near and far skates only.
        NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> {
            if (nearAndFar.contains(event.getEntity())) {
                ticks[nearAndFar.indexOf(event.getEntity())]++;
            }
        });
        var toClient = NetworkRegistry.get(SlowMotionSyncMessage.TYPE).toClient();
        // The message is handled as if sent by the server, so no sending player is supplied.
        toClient.handle(new SlowMotionSyncMessage(source.getId(), 6.0F, 2, 100, false, true), () -> null);
        ModLoader.tickClient(8);
        // Over 8 client ticks the near skates tick only 4 times while the far ones tick all 8, so
        // the field halves ticking near its source.
        assertEquals(List.of(4, 8), List.of(ticks[0], ticks[1]));
        toClient.handle(new SlowMotionSyncMessage(source.getId(), 6.0F, 2, 0, false, false), () -> null);
        ModLoader.tickClient(8);
        // After the second message both tick on every one of the next 8 ticks: 4 + 8 = 12 near and
        // 8 + 8 = 16 far.
        assertEquals(List.of(12, 16), List.of(ticks[0], ticks[1]));
    }
}
