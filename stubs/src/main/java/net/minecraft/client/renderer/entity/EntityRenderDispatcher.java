// Stand-in for Minecraft's EntityRenderDispatcher: makes each entity type's renderer from the
// provider registered for it, and a player renderer per skin model, and draws entities with them.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            return (EntityRenderer<? super T>) this.playerRenderers.get(player.getSkin().model());
        }
        // Renderers are made lazily here, and an unregistered type throws; Minecraft builds them
        // all on resource reload and its lookup just returns the map's entry.
        return (EntityRenderer<? super T>) this.renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = this.providers.get(type);
            if (provider == null) {
                throw new IllegalStateException("No renderer registered for " + type);
            }
            return provider.create(context());
        });
    }

    /** Made anew from the player model layers, as on a resource reload. */
    public Map<PlayerSkin.Model, PlayerRenderer> createPlayerRenderers() {
        for (PlayerSkin.Model model : PlayerSkin.Model.values()) {
            this.playerRenderers.put(model, new PlayerRenderer(context(), model == PlayerSkin.Model.SLIM));
        }
        return this.playerRenderers;
    }

    private static EntityRendererProvider.Context context() {
        Minecraft minecraft = Minecraft.getInstance();
        return new EntityRendererProvider.Context(minecraft.getItemRenderer(), new ItemInHandRenderer(minecraft, minecraft.getItemRenderer()),
                minecraft.getEntityModels());
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = this.getRenderer(entity);
        Vec3 offset = renderer.getRenderOffset(entity, partialTicks);
        poseStack.pushPose();
        poseStack.translate(x + offset.x, y + offset.y, z + offset.z);
        // Only the offset and the renderer are applied here; Minecraft also draws the shadow, the
        // fire and, when shown, hitboxes.
        renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

    public void clear() {
        this.providers.clear();
        this.renderers.clear();
    }
}
