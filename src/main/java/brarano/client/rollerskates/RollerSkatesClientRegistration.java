/*
 * Hooks the skates into client rendering: the entity type gets its own renderer, and every player
 * skin renderer gets a layer that draws worn skates.
 */
package brarano.client.rollerskates;

import brarano.server.entity.IWSEntityRegistry;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Registers the roller skate entity renderer and player layers. */
public final class RollerSkatesClientRegistration {
    private RollerSkatesClientRegistration() {}

    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(
                IWSEntityRegistry.ROLLER_SKATES.get(),
                RollerSkatesRenderer::new);
    }

    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // The first-person model is baked from the same model set before layers are added;
        // renderers missing for a skin are skipped.
        RollerSkatesFirstPersonRenderer.initialize(event.getEntityModels());
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            if (renderer != null) {
                renderer.addLayer(new RollerSkatesPlayerLayer(renderer, event.getEntityModels()));
            }
        }
    }
}
