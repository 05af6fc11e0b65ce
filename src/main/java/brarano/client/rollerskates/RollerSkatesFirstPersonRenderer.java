/*
 * Draws the local player's skates in the after-entities stage when the camera is first person and
 * on the player, and the player rides a skate entity. It builds a body-space transform at the
 * player's interpolated position relative to the camera, applies the sampled rider pose to each
 * foot, and ends the skate batches at once so they draw within this stage. initialize must run
 * before render does anything, since the static model stays null until then.
 */
package brarano.client.rollerskates;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import brarano.client.model.IWSModelLayers;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Renders the local rider's skates in first person from the shared rider pose.
 */
public final class RollerSkatesFirstPersonRenderer {
    private static final ResourceLocation FRAME_TEXTURE = ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/roller_skates_frame.png");
    private static final RenderType FRAME_TYPE = RenderType.entityCutoutNoCull(FRAME_TEXTURE);
    /**
     * One shared model serves both feet, so the wheel rotation is set before each foot is drawn.
     */
    private static RollerSkateShoeModel model;

    private RollerSkatesFirstPersonRenderer() {}

    public static void initialize(EntityModelSet modelSet) {
        model = new RollerSkateShoeModel(modelSet.bakeLayer(IWSModelLayers.ROLLER_SKATE_SHOE));
    }

    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES
                || model == null || event.getPoseStack() == null) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.level == null
                || !minecraft.options.getCameraType().isFirstPerson()
                || event.getCamera().getEntity() != player
                || !(player.getVehicle() instanceof RollerSkatesEntity skates)) {
            return;
        }

        // While paused the pose is taken at the end of the tick.
        float partialTick = minecraft.isPaused() ? 1.0F : minecraft.getTimer().getGameTimeDeltaPartialTick(true);
        RollerSkatesRiderPose.RenderSample sample = RollerSkatesRiderPose.sample(skates, partialTick);
        RollerSkateAnimationMath.Pose pose = sample.pose();
        Vec3 camera = event.getCamera().getPosition();
        // Interpolated position and body yaw keep the skates aligned with where the player is
        // drawn this frame.
        double x = Mth.lerp(partialTick, player.xo, player.getX());
        double y = Mth.lerp(partialTick, player.yo, player.getY());
        double z = Mth.lerp(partialTick, player.zo, player.getZ());
        float bodyYaw = Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot);
        int light = LevelRenderer.getLightColor(minecraft.level, player.blockPosition());

        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        PoseStack poses = event.getPoseStack();
        poses.pushPose();
        poses.translate(x - camera.x, y - camera.y, z - camera.z);
        // Rotation, the (-1, -1, 1) flip and the 1.501 drop follow the usual living-entity model
        // setup, so pixel offsets below line up with player model space.
        poses.mulPose(Axis.YP.rotationDegrees(180.0F - bodyYaw));
        poses.scale(-1.0F, -1.0F, 1.0F);
        poses.translate(0.0D, -1.501D, 0.0D);
        renderFoot(poses, buffers, light, skates, pose, sample.legRootShift(), sample.legSeparation(),
                partialTick, true);
        renderFoot(poses, buffers, light, skates, pose, sample.legRootShift(), sample.legSeparation(),
                partialTick, false);
        poses.popPose();

        // Flush the skate batches right away.
        buffers.endBatch(FRAME_TYPE);
        buffers.endBatch(RollerSkatePalette.shoeType(skates));
        buffers.endBatch(RollerSkatePalette.fixedShoeType());
        RollerSkateWheelRenderer.finish(buffers, skates);
    }

    private static void renderFoot(PoseStack poses, MultiBufferSource buffers, int light, RollerSkatesEntity skates,
                                   RollerSkateAnimationMath.Pose pose, float legRootShift,
                                   float legSeparation, float partialTick, boolean left) {
        model.setWheelRotation(RollerSkateWheelRenderer.rotation(skates, partialTick, left));
        // Legs sit 1.9 pixels either side of centre, shifted together by legRootShift and pushed
        // apart by legSeparation; shift 0.5 and separation 0.2 give 2.6 for the left foot and -1.6
        // for the right.
        float x = left ? 1.9F + legRootShift + legSeparation : -1.9F + legRootShift - legSeparation;
        // 12 pixels in the flipped space plus the pose's body drop.
        float y = 12.0F + pose.bodyDropPixels();
        float xRot = left ? pose.leftLegX() : pose.rightLegX();
        float yRot = left ? pose.leftLegY() : pose.rightLegY();
        float zRot = left ? pose.leftLegZ() : pose.rightLegZ();

        poses.pushPose();
        // Pixels are converted to blocks at 16 per block.
        poses.translate(x / 16.0F, y / 16.0F, 0.0F);
        // Rotations run Z, then Y, then X, skipping zeros, matching how a model part applies its
        // own rotation so the skate follows the leg as in third person.
        if (zRot != 0.0F) poses.mulPose(Axis.ZP.rotation(zRot));
        if (yRot != 0.0F) poses.mulPose(Axis.YP.rotation(yRot));
        if (xRot != 0.0F) poses.mulPose(Axis.XP.rotation(xRot));
        RollerSkateShoeModel.applyWornMount(poses);
        renderTintedModel(poses, buffers, light, skates);
        poses.popPose();
    }

    private static void renderTintedModel(PoseStack poses, MultiBufferSource buffers, int light, RollerSkatesEntity skates) {
        // Frame and brake pad share one consumer; trucks are hidden when the wheel type asks for
        // it, and wheels are drawn last.
        VertexConsumer frameConsumer = buffers.getBuffer(FRAME_TYPE);
        model.renderFrame(poses, frameConsumer, light, OverlayTexture.NO_OVERLAY, -1,
                skates.getWheelType().hideTrucks());
        model.renderBrakePad(poses, frameConsumer, light, OverlayTexture.NO_OVERLAY);
        RollerSkatePalette.renderShoe(model, poses, buffers, light, OverlayTexture.NO_OVERLAY, skates, true);
        RollerSkateWheelRenderer.render(model, poses, buffers, light, skates);
    }
}
