/*
 * Registers the client-side handlers for two server-to-client payloads, cape sync and slow-motion
 * sync, each paired with its stream codec.
 */
package brarano.client;

import brarano.client.cape.ClientCapeManager;
import brarano.client.util.ClientSlowMotionManager;
import brarano.server.network.CapeSyncMessage;
import brarano.server.network.SlowMotionSyncMessage;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class IWSClientNetworking {

    private IWSClientNetworking() {
    }

    /**
     * Each handler lambda passes the decoded message and its context straight to the matching
     * client manager, which decides how to apply it.
     */
    public static void registerClientPayloads(PayloadRegistrar registrar) {
        registrar.playToClient(CapeSyncMessage.TYPE, CapeSyncMessage.STREAM_CODEC, (message, context) -> ClientCapeManager.handleSync(message, context));
        registrar.playToClient(SlowMotionSyncMessage.TYPE, SlowMotionSyncMessage.STREAM_CODEC, (message, context) -> ClientSlowMotionManager.handleSync(message, context));
    }
}
