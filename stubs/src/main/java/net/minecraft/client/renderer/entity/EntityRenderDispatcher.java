// Stand-in for Minecraft's EntityRenderDispatcher: makes each entity type's renderer from the
// provider registered for it and draws entities with it.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) this.renderers.computeIfAbsent(entity.getType(), type -> {
            Minecraft minecraft = Minecraft.getInstance();
            EntityRendererProvider<?> provider = this.providers.get(type);
            if (provider == null) {
                throw new IllegalStateException("No renderer registered for " + type);
            }
            return provider.create(new EntityRendererProvider.Context(minecraft.getItemRenderer(),
                    new ItemInHandRenderer(minecraft, minecraft.getItemRenderer()), minecraft.getEntityModels()));
        });
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = this.getRenderer(entity);
        Vec3 offset = renderer.getRenderOffset(entity, partialTicks);
        poseStack.pushPose();
        poseStack.translate(x + offset.x, y + offset.y, z + offset.z);
        renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

    public void clear() {
        this.providers.clear();
        this.renderers.clear();
    }
}
