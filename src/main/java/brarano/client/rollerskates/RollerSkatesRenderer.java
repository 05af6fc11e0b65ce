/*
 * Entity renderer for the skate entity itself: when it is neither swim-attached nor ridden it
 * draws two skates side by side, facing the entity's yaw. Ridden skates are left to the player
 * layer and first-person renderer. Swim-attached skates return before anything, including the base
 * renderer; otherwise the base render still runs.
 */
package brarano.client.rollerskates;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import brarano.client.model.IWSModelLayers;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Renders unridden roller skates as a pair. */
public final class RollerSkatesRenderer extends EntityRenderer<RollerSkatesEntity> {
    private static final ResourceLocation FRAME_TEXTURE = ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/roller_skates_frame.png");
    private final RollerSkateShoeModel model;

    public RollerSkatesRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new RollerSkateShoeModel(context.bakeLayer(IWSModelLayers.ROLLER_SKATE_SHOE));
        // Shadow radius in blocks.
        this.shadowRadius = 0.22F;
    }

    @Override
    public void render(RollerSkatesEntity skates, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        // Swim-attached skates skip the base render as well.
        if (skates.isSwimAttached()) return;
        // Ridden skates are not drawn here.
        if (!skates.isVehicle()) {
            poses.pushPose();
            // Lifts the pair 0.34375 blocks, which is 5.5 pixels.
            poses.translate(0.0D, 0.34375D, 0.0D);
            poses.mulPose(Axis.YP.rotationDegrees(180.0F - skates.getYRot()));
            // The negative X and Y scale flips into model space, as for worn skates, scaled by
            // RENDER_SCALE.
            poses.scale(-RollerSkateShoeModel.RENDER_SCALE, -RollerSkateShoeModel.RENDER_SCALE, RollerSkateShoeModel.RENDER_SCALE);
            poses.pushPose();
            // Offsets are in scaled space, so each skate sits 0.25 × RENDER_SCALE blocks from the
            // centre; the left foot goes to -0.25 and the right to +0.25.
            poses.translate(-0.25F, 0.0F, 0.0F);
            // The model is shared between the two skates, so each rotation is set just before its
            // draw.
            this.model.setWheelRotation(RollerSkateWheelRenderer.rotation(skates, partialTick, true));
            renderTintedModel(poses, buffers, light, skates);
            poses.popPose();
            poses.pushPose();
            poses.translate(0.25F, 0.0F, 0.0F);
            this.model.setWheelRotation(RollerSkateWheelRenderer.rotation(skates, partialTick, false));
            renderTintedModel(poses, buffers, light, skates);
            poses.popPose();
            poses.popPose();
        }
        super.render(skates, yaw, partialTick, poses, buffers, light);
    }

    private void renderTintedModel(PoseStack poses, MultiBufferSource buffers, int light, RollerSkatesEntity skates) {
        VertexConsumer frameConsumer = buffers.getBuffer(RenderType.entityCutoutNoCull(FRAME_TEXTURE));
        this.model.renderFrame(poses, frameConsumer, light, OverlayTexture.NO_OVERLAY, -1,
                skates.getWheelType().hideTrucks());
        this.model.renderBrakePad(poses, frameConsumer, light, OverlayTexture.NO_OVERLAY);
        // False here, unlike the worn views, which pass true.
        RollerSkatePalette.renderShoe(this.model, poses, buffers, light, OverlayTexture.NO_OVERLAY,
                skates, false);
        RollerSkateWheelRenderer.render(this.model, poses, buffers, light, skates);
    }

    @Override
    public ResourceLocation getTextureLocation(RollerSkatesEntity entity) {
        // The frame texture is what the base renderer reports; the actual draws choose their own
        // render types.
        return FRAME_TEXTURE;
    }
}
