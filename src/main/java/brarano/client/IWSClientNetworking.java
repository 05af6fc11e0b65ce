package brarano.client;

import brarano.client.cape.ClientCapeManager;
import brarano.client.util.ClientSlowMotionManager;
import brarano.server.network.CapeSyncMessage;
import brarano.server.network.SlowMotionSyncMessage;

import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

public final class IWSClientNetworking {

    private IWSClientNetworking() {
    }

    /**
     * Each sync payload type is bound to exactly one client handler here; a payload type not
     * listed has no client-side receiver.
     */
    public static void registerClientPayloads(RegisterClientPayloadHandlersEvent event) {
        event.register(CapeSyncMessage.TYPE, ClientCapeManager::handleSync);
        event.register(SlowMotionSyncMessage.TYPE, ClientSlowMotionManager::handleSync);
    }
}
