/*
 * Client-side wiring. init adds mod-bus listeners for particle providers, item colours, entity
 * renderers, player layers and item models. registerClientGameEvents adds per-tick work, ride
 * input, first-person skates, restoring the rider pose, and cleanup on logout. poseRider and the
 * RenderPlayerEvent.Post listener share riderPoseUnder: poseRider saves the model's pose before a
 * ride pose overwrites it, and the listener puts that pose back once the player is drawn.
 * sendRideInput carries jumpTicks and balanceMask from tick to tick to turn held keys into
 * payloads. getArmorRenderProperties bakes hat models lazily, one per item.
 */
package brarano.client;

import brarano.client.cape.ClientCapeManager;
import brarano.client.gui.SkateManualScreen;
import brarano.client.model.HatModel;
import brarano.client.model.IWSModelLayers;
import brarano.client.model.PlayerPoseSnapshot;
import brarano.client.particle.IWSParticle;
import brarano.client.particle.IWSParticleRegistry;
import brarano.client.pogo.PogoRiderPose;
import brarano.client.render.entity.IllagerSkaterRenderer;
import brarano.client.render.entity.SkateboardRenderer;
import brarano.client.render.item.SkatingPaletteModels;
import brarano.client.rollerskates.RollerSkateWheelRenderer;
import brarano.client.rollerskates.RollerSkatesClientRegistration;
import brarano.client.rollerskates.RollerSkatesFirstPersonRenderer;
import brarano.client.rollerskates.RollerSkatesRiderPose;
import brarano.client.util.ClientSlowMotionManager;
import brarano.client.util.ItemHoverAnimationTracker;
import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.item.DyeableHatItem;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.RollerSkatesItem;
import brarano.server.item.SkateboardWheelsItem;
import brarano.server.network.PogoBalanceMessage;
import brarano.server.network.PogoStartMessage;
import brarano.server.network.RollerSkatesJumpMessage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side registrations, made by IWannaSkateClientMod: init receives the mod bus and
 * registerClientGameEvents the game bus.
 */
public class ClientProxy {
    /** One hat model per hat item, its headwear mesh named after the item. */
    private final Map<Item, HatModel> hatModels = new HashMap<>();
    /** Ticks the jump key has been held while riding; the balance keys last sent to a pogo. */
    private int jumpTicks;
    /**
     * Bit 1 is the left key and bit 2 the right key, as sendRideInput builds the mask.
     */
    private int balanceMask;
    /** The player model's own pose under a rider pose, put back once that player is drawn. */
    private static PlayerPoseSnapshot riderPoseUnder;

    public void init(IEventBus modEventBus) {
        modEventBus.addListener(this::registerParticleProviders);
        modEventBus.addListener(this::registerItemColors);
        modEventBus.addListener(this::registerRenderers);
        modEventBus.addListener(RollerSkatesClientRegistration::addPlayerLayers);
        modEventBus.addListener(SkatingPaletteModels::install);
    }

    public void registerClientGameEvents(IEventBus gameEventBus) {
        // Post, so these managers advance after the game's own client tick.
        gameEventBus.addListener(ClientTickEvent.Post.class, event -> {
            ClientSlowMotionManager.tick();
            RollerSkateWheelRenderer.tick(Minecraft.getInstance());
            ItemHoverAnimationTracker.tick();
        });
        gameEventBus.addListener(ClientSlowMotionManager::onEntityTick);
        gameEventBus.addListener(this::sendRideInput);
        gameEventBus.addListener(RollerSkatesFirstPersonRenderer::render);
        // poseRider overwrites riderPoseUnder without restoring the previous pose, so this Post
        // must follow each posed player before the next one is posed. When nothing was saved, the
        // field is null and the model keeps its pose.
        gameEventBus.addListener(RenderPlayerEvent.Post.class, event -> {
            if (riderPoseUnder != null) {
                riderPoseUnder.restore();
                riderPoseUnder = null;
            }
        });
        // Clears the client-side managers' state on logout, before another world or server is
        // joined.
        gameEventBus.addListener(ClientPlayerNetworkEvent.LoggingOut.class, event -> {
            ClientCapeManager.clear();
            ClientSlowMotionManager.clear();
            RollerSkateWheelRenderer.clear();
            ItemHoverAnimationTracker.clear();
        });
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        RollerSkatesClientRegistration.registerRenderers(event);
        event.registerEntityRenderer(IWSEntityRegistry.ILLAGER_SKATER.get(), IllagerSkaterRenderer::new);
        event.registerEntityRenderer(IWSEntityRegistry.SKATEBOARD.get(), SkateboardRenderer::new);
    }

    /**
     * Called by PlayerModelMixin once the game has posed a player model: a pogo or roller-skate
     * rider takes the pose the ride computes for this frame.
     */
    public static void poseRider(PlayerModel<?> model, LivingEntity entity, float ageInTicks) {
        // ageInTicks is tickCount plus the frame's partial tick, so subtracting tickCount recovers
        // the partial tick: an age of 105.25 at tickCount 105 gives 0.25.
        float partialTick = ageInTicks - entity.tickCount;
        // A pogo rider may be any living entity, while roller skates only pose players.
        if (entity.getVehicle() instanceof PogoStickEntity pogo) {
            riderPoseUnder = PlayerPoseSnapshot.capture(model);
            PogoRiderPose.apply(model, pogo, partialTick);
        } else if (entity instanceof Player player && player.getVehicle() instanceof RollerSkatesEntity skates) {
            riderPoseUnder = PlayerPoseSnapshot.capture(model);
            RollerSkatesRiderPose.apply(model, player, skates, partialTick);
        }
    }

    /**
     * The rides take their keys from payloads: jump starts a pogo; held strafe keys balance it, sent
     * each tick (the pogo drops an input 10 ticks after the last) and once on release; a released
     * jump lifts roller skates with the game's ride jump bar: full 10 ticks after the press, then
     * sinking toward 80.
     */
    private void sendRideInput(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        Options keys = minecraft.options;
        Entity vehicle = minecraft.player == null ? null : minecraft.player.getVehicle();
        // Counts the ticks the jump key has been down while riding: 1 on the first tick, one more
        // on each later tick, and 0 once the key is released or the player has no vehicle.
        int held = keys.keyJump.isDown() && vehicle != null ? this.jumpTicks + 1 : 0;
        if (vehicle instanceof PogoStickEntity pogo && pogo.isActive()) {
            // Left sets bit 1 and right sets bit 2, so holding both gives 3.
            int mask = (keys.keyLeft.isDown() ? 1 : 0) | (keys.keyRight.isDown() ? 2 : 0);
            // The mask is sent every tick a key is held, and once more as 0 on the tick both keys
            // come up, so the server sees the release.
            if (mask != 0 || this.balanceMask != 0) {
                PacketDistributor.sendToServer(new PogoBalanceMessage(mask));
            }
            this.balanceMask = mask;
        } else if (vehicle instanceof PogoStickEntity && held == 1) {
            PacketDistributor.sendToServer(new PogoStartMessage());
        } else if (vehicle instanceof RollerSkatesEntity && held == 0 && this.jumpTicks > 0) {
            // charged is the ticks held minus one. Held for 5 ticks, it is 4 and sends 40. At 10
            // it sends 80 + 20 / 1 = 100. At 11 it sends 90, and at 29 it sends 81. From 30 on,
            // integer division leaves 80.
            int charged = this.jumpTicks - 1;
            PacketDistributor.sendToServer(new RollerSkatesJumpMessage(charged < 10 ? charged * 10 : 80 + 20 / (charged - 9)));
        }
        // Stored last, so the next tick's press and release checks compare against this tick's
        // count.
        this.jumpTicks = held;
    }

    public void openManual(ItemStack stack) {
        Minecraft.getInstance().setScreen(new SkateManualScreen(stack));
    }

    public void clientInit() {
    }

    private void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // The flag is the provider's motion switch: HALLOWEEN and SPARKLE move as spawned, while
        // BEE and HOVER start still whatever speed they are given.
        event.registerSpriteSet(IWSParticleRegistry.HALLOWEEN.get(), IWSParticle.provider(true));
        event.registerSpriteSet(IWSParticleRegistry.BEE.get(), IWSParticle.provider(false));
        event.registerSpriteSet(IWSParticleRegistry.HOVER.get(), IWSParticle.provider(false));
        event.registerSpriteSet(IWSParticleRegistry.SPARKLE.get(), IWSParticle.provider(true));
        // The emitter itself draws nothing.
        event.registerSpecial(IWSParticleRegistry.GUST_EMITTER.get(), (type, level, x, y, z, xd, yd, zd) -> new NoRenderParticle(level, x, y, z) {
        });
    }

    private void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Walks every item the mod registers and gives a colour handler to the hats, wheels and
        // skates; any other item keeps its default tint.
        for (var entry : IWSItemRegistry.DEF_REG.getEntries()) {
            if (entry.get() instanceof DyeableHatItem hat) {
                event.register(hat::getItemColor, hat);
            } else if (entry.get() instanceof SkateboardWheelsItem wheels) {
                event.register(wheels::getItemColor, wheels);
            } else if (entry.get() instanceof RollerSkatesItem skates) {
                event.register(skates::getItemColor, skates);
            }
        }
    }

    /**
     * The IClientItemExtensions of the dyeable hats, typed Object so that common code can hold it.
     */
    public Object getArmorRenderProperties() {
        return new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // The game's original armour model is ignored. computeIfAbsent bakes the HEADWEAR
                // layer once per hat item and reuses that model on later frames, passing the
                // item's registry path as the name of the headwear mesh to show.
                return hatModels.computeIfAbsent(itemStack.getItem(), item -> new HatModel(
                        Minecraft.getInstance().getEntityModels().bakeLayer(IWSModelLayers.HEADWEAR), BuiltInRegistries.ITEM.getKey(item).getPath()));
            }
        };
    }
}
