package brarano.client.model;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class IWSModelLayers {

    private IWSModelLayers() {
    }

    public static void register(EntityRenderersEvent.RegisterLayerDefinitions event) {
    }
}
