package brarano.client;

import brarano.client.model.HatModel;
import brarano.client.model.IWSModelLayers;
import brarano.client.particle.IWSParticle;
import brarano.client.particle.IWSParticleRegistry;
import brarano.server.item.DyeableHatItem;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardWheelsItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.particle.NoRenderParticle;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Client-side registrations, made by IWannaSkateClientMod: init receives the mod bus and
 * registerClientGameEvents the game bus.
 */
public class ClientProxy {
    /** One hat model per hat item, its headwear mesh named after the item. */
    private final Map<Item, HatModel> hatModels = new HashMap<>();

    public void init(IEventBus modEventBus) {
        modEventBus.addListener(this::registerParticleProviders);
        modEventBus.addListener(this::registerItemColors);
    }

    public void registerClientGameEvents(IEventBus gameEventBus) {
    }

    public void clientInit() {
    }

    private void registerParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(IWSParticleRegistry.HALLOWEEN.get(), IWSParticle.provider(true));
        event.registerSpriteSet(IWSParticleRegistry.BEE.get(), IWSParticle.provider(false));
        event.registerSpriteSet(IWSParticleRegistry.HOVER.get(), IWSParticle.provider(false));
        event.registerSpriteSet(IWSParticleRegistry.SPARKLE.get(), IWSParticle.provider(true));
        // The emitter itself draws nothing.
        event.registerSpecial(IWSParticleRegistry.GUST_EMITTER.get(), (type, level, x, y, z, xd, yd, zd) -> new NoRenderParticle(level, x, y, z) {
        });
    }

    private void registerItemColors(RegisterColorHandlersEvent.Item event) {
        for (var entry : IWSItemRegistry.DEF_REG.getEntries()) {
            if (entry.get() instanceof DyeableHatItem hat) {
                event.register(hat::getItemColor, hat);
            } else if (entry.get() instanceof SkateboardWheelsItem wheels) {
                event.register(wheels::getItemColor, wheels);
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
                return hatModels.computeIfAbsent(itemStack.getItem(), item -> new HatModel(
                        Minecraft.getInstance().getEntityModels().bakeLayer(IWSModelLayers.HEADWEAR), BuiltInRegistries.ITEM.getKey(item).getPath()));
            }
        };
    }
}
