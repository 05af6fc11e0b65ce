// Stand-in for NeoForge's ClientPlayerNetworkEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Fired as the client's player leaves the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
