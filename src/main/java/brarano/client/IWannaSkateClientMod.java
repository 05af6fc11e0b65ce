/*
 * Client-only entry point, built by the mod loader with the mod event bus and container. It
 * installs one ClientProxy and registers the client config file and config screen. It then hooks
 * client setup and entity model layers on the mod bus, and game events on the main NeoForge bus.
 */
package brarano.client;

import brarano.BraranoMod;
import brarano.client.gui.SkatingConfigScreen;
import brarano.client.model.IWSModelLayers;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "brarano", dist = Dist.CLIENT)
public final class IWannaSkateClientMod {

    private final ClientProxy proxy = new ClientProxy();

    public IWannaSkateClientMod(IEventBus modEventBus, ModContainer modContainer) {
        // The proxy is installed before any registration, so shared code that uses it finds the
        // client version from the start.
        BraranoMod.installClientProxy(proxy);
        modContainer.registerConfig(ModConfig.Type.CLIENT, BraranoMod.clientConfigSpec(), "brarano-client.toml");
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, (IConfigScreenFactory) (container, parent) -> new SkatingConfigScreen(parent));
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::setupEntityModelLayers);
        proxy.init(modEventBus);
        proxy.registerClientGameEvents(NeoForge.EVENT_BUS);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // clientInit is queued with enqueueWork rather than run inside the setup event.
        event.enqueueWork(proxy::clientInit);
    }

    private void setupEntityModelLayers(final EntityRenderersEvent.RegisterLayerDefinitions event) {
        IWSModelLayers.register(event);
    }

}
