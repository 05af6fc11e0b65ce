package brarano.client;

import net.neoforged.bus.api.IEventBus;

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
}
