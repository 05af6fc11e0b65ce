// Stand-in for NeoForge's EntityRenderersEvent.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** Registered layers go to the client's model set, which bakes them on request. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            // The supplier is called at once and its result goes straight into the client's model
            // set, whereas NeoForge keeps the supplier and calls it when layer definitions are
            // built.
            Minecraft.getInstance().getEntityModels().roots.put(layerLocation, supplier.get());
        }
    }

    /** Registered providers go to the client's entity render dispatcher. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            Minecraft.getInstance().getEntityRenderDispatcher().providers.put(entityType, provider);
        }
    }

    /** The player renderers, one per skin model, for mods to add layers to. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, ? extends EntityRenderer<? extends Player>> skinMap;

        public AddLayers(Map<PlayerSkin.Model, ? extends EntityRenderer<? extends Player>> skinMap) {
            this.skinMap = skinMap;
        }

        public Set<PlayerSkin.Model> getSkins() {
            return this.skinMap.keySet();
        }

        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<? extends Player>> R getSkin(PlayerSkin.Model skinModel) {
            return (R) this.skinMap.get(skinModel);
        }

        public EntityModelSet getEntityModels() {
            return Minecraft.getInstance().getEntityModels();
        }
    }
}
