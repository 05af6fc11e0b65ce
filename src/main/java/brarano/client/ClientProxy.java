package brarano.client;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Client-side registrations, made by IWannaSkateClientMod: init receives the mod bus and
 * registerClientGameEvents the game bus.
 */
public class ClientProxy {

    public void init(IEventBus modEventBus) {
    }

    public void registerClientGameEvents(IEventBus gameEventBus) {
    }

    public void clientInit() {
    }

    /**
     * The IClientItemExtensions of the dyeable hats, typed Object so that common code can hold it.
     */
    public Object getArmorRenderProperties() {
        return new IClientItemExtensions() {
        };
    }
}
