// Stand-in for Minecraft's LivingEntityRenderer: poses the model at the entity and draws it, then its layers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) {
        return this.layers.add(layer);
    }

    @Override
    public M getModel() {
        return this.model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
        poseStack.pushPose();
        float ageInTicks = entity.tickCount + partialTick;
        float headPitch = entity.getXRot();
        // Model space has y down and faces north: turn to the body yaw, flip, and lift the feet to
        // the entity's position (24 pixels and a hair).
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        this.model.prepareMobModel(entity, 0.0F, 0.0F, partialTick);
        // Limb swing and head yaw are passed as zero here; Minecraft derives them from the
        // entity's walk animation and head rotation.
        this.model.setupAnim(entity, 0.0F, 0.0F, ageInTicks, 0.0F, headPitch);
        // The overlay is always NO_OVERLAY here, so there is no red hurt tint as in Minecraft.
        this.model.renderToBuffer(poseStack, buffer.getBuffer(RenderType.entityCutoutNoCull(this.getTextureLocation(entity))),
                packedLight, OverlayTexture.NO_OVERLAY, -1);
        for (RenderLayer<T, M> layer : this.layers) {
            layer.render(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, ageInTicks, 0.0F, headPitch);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
