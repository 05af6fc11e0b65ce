// Stand-in for NeoForge's RenderPlayerEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderPlayerEvent extends Event {
    /** Fired once a player has been drawn. */
    public static class Post extends RenderPlayerEvent {
    }
}
