/*
 * Player render layer that draws worn skates on both legs of any player for whom a skate entity is
 * found. Each foot is placed by the parent model's leg part, so the skate follows whatever leg
 * pose the player model already has this frame. One baked shoe model is reused for both feet,
 * which is why the wheel rotation is set just before each foot renders. Frame, brake pad, shoe and
 * wheels draw in that order through shared helpers.
 */
package brarano.client.rollerskates;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import brarano.client.model.IWSModelLayers;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders roller skates on the legs of players that have a skate entity.
 */
public final class RollerSkatesPlayerLayer
        extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation FRAME_TEXTURE = ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/roller_skates_frame.png");
    private final RollerSkateShoeModel model;

    public RollerSkatesPlayerLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent, EntityModelSet modelSet) {
        super(parent);
        // Each layer bakes its own model, so each skin renderer gets a separate instance.
        this.model = new RollerSkateShoeModel(modelSet.bakeLayer(IWSModelLayers.ROLLER_SKATE_SHOE));
    }

    @Override
    public void render(PoseStack poses, MultiBufferSource buffers, int light, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        RollerSkatesEntity skates = RollerSkatesEntity.findForPlayer(player);
        // Players without a skate entity get nothing drawn.
        if (skates == null) return;
        renderFoot(poses, buffers, light, this.getParentModel().leftLeg, skates, partialTick, true);
        renderFoot(poses, buffers, light, this.getParentModel().rightLeg, skates, partialTick, false);
    }

    private void renderFoot(PoseStack poses, MultiBufferSource buffers, int light, ModelPart leg, RollerSkatesEntity skates, float partialTick, boolean left) {
        // The model is mutable, so this foot's angle must be set before it draws, or it would
        // reuse the other foot's rotation.
        this.model.setWheelRotation(RollerSkateWheelRenderer.rotation(skates, partialTick, left));
        poses.pushPose();
        // Applies the leg's current pivot and rotation so the skate moves with the limb.
        leg.translateAndRotate(poses);
        RollerSkateShoeModel.applyWornMount(poses);
        renderTintedModel(poses, buffers, light, skates);
        poses.popPose();
    }

    private void renderTintedModel(PoseStack poses, MultiBufferSource buffers, int light, RollerSkatesEntity skates) {
        // Frame and brake pad share one consumer.
        VertexConsumer frameConsumer = buffers.getBuffer(RenderType.entityCutoutNoCull(FRAME_TEXTURE));
        this.model.renderFrame(poses, frameConsumer, light, OverlayTexture.NO_OVERLAY, -1,
                skates.getWheelType().hideTrucks());
        this.model.renderBrakePad(poses, frameConsumer, light, OverlayTexture.NO_OVERLAY);
        // Passes true like the first-person view; the entity renderer passes false.
        RollerSkatePalette.renderShoe(this.model, poses, buffers, light, OverlayTexture.NO_OVERLAY,
                skates, true);
        RollerSkateWheelRenderer.render(this.model, poses, buffers, light, skates);
    }
}
