// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected float shadowRadius;

    /**
     * The context is ignored here; Minecraft keeps its dispatcher and font from it.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public Vec3 getRenderOffset(T entity, float partialTicks) {
        return Vec3.ZERO;
    }

    /** The game draws the name tag here; the stand-in has none. */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);
}
