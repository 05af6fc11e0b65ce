/*
 * Draws the skating illager with its model, one of three skins and held items, and moves it to
 * match the skateboard it rides. render wraps the normal draw by capturing the board's state for
 * the model first and clearing it afterwards. getRenderOffset builds the rider's offset from that
 * board: a forward shift while in a wall-grind pose, a crouch lift blended between skater poses
 * when not grinding, and an extra lift while entering, holding or leaving an ollie or kickflip
 * pose.
 */
package brarano.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brarano.client.model.IWSModelLayers;
import brarano.client.model.SkillagerModel;
import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.SkaterPose;
import brarano.server.item.BaseSkateboardItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class IllagerSkaterRenderer extends IllagerRenderer<IllagerSkaterEntity> {
    /**
     * Height added while crouched, blended in and out by getMountedPoseLift.
     */
    private static final double CROUCH_RIDER_LIFT = 0.125;
    /**
     * Height added at full jump pose; scaled by getJumpPoseProgress.
     */
    private static final double ACTION_RIDER_LIFT = 0.375;
    /**
     * Forward shift in the board's frame during wall grinds, multiplied by the board scale before
     * rotating.
     */
    private static final double SKILLAGER_WALL_FORWARD_SHIFT = 0.1875;

    private static final ResourceLocation[] VARIANT_TEXTURES = new ResourceLocation[]{
            ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/skillager/skillager_kid.png"),
            ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/skillager/skillager_leather.png"),
            ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/skillager/skillager_punk.png")
    };

    public IllagerSkaterRenderer(EntityRendererProvider.Context context) {
        super(context, new SkillagerModel(context.bakeLayer(IWSModelLayers.SKILLAGER)), 0.5F);
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()) {
            protected void renderArmWithItem(LivingEntity livingEntity, ItemStack itemStack, ItemDisplayContext itemDisplayContext, HumanoidArm humanoidArm, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
                if (!itemStack.isEmpty()) {
                    poseStack.pushPose();
                    this.getParentModel().translateToHand(humanoidArm, poseStack);
                    poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
                    poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
                    boolean left = humanoidArm == HumanoidArm.LEFT;
                    // Skateboards are held slightly further out from the hand
                    float skateboardModifier = itemStack.getItem() instanceof BaseSkateboardItem ? 0.0625F : 0.0F;
                    // The sign mirrors the offset for the left arm; a skateboard sits at ±0.125 on
                    // x, any other item at ±0.0625.
                    poseStack.translate((left ? -1.0F : 1.0F) * (0.0625F + skateboardModifier), 0.125, -0.625);
                    context.getItemInHandRenderer().renderItem(livingEntity, itemStack, itemDisplayContext, left, poseStack, multiBufferSource, packedLight);
                    poseStack.popPose();
                }
            }
        });
    }

    @Override
    public void render(IllagerSkaterEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The model reads the board's pose captured here for this frame.
        if (entity.getVehicle() instanceof SkateboardEntity skateboard) {
            SkillagerModel.captureRenderFrame(entity, skateboard, partialTicks);
        }
        super.render(entity, yaw, partialTicks, poseStack, buffer, packedLight);
        // Runs whether or not a frame was captured, so it also covers riders that are not on a
        // skateboard.
        SkillagerModel.clearRenderFrame(entity);
    }

    @Override
    public Vec3 getRenderOffset(IllagerSkaterEntity entity, float partialTicks) {
        Vec3 offset = super.getRenderOffset(entity, partialTicks);
        if (entity.getVehicle() instanceof SkateboardEntity skateboard) {
            // Clamping keeps the shift within the full forward distance, and the check below
            // forces full shift while the board is actively wall grinding.
            float wallPoseProgress = Mth.clamp(skateboard.getWallGrindPoseProgress(partialTicks), 0.0F, 1.0F);
            if (skateboard.isWallGrinding()) {
                wallPoseProgress = 1.0F;
            }

            if (wallPoseProgress > 0.0001F) {
                // With board scale 1 and progress 0.5, the rotated 0.1875 shift is halved to
                // 0.09375 blocks along the board's facing; only x and z are used, so height is
                // left alone.
                Vec3 forwardShift = skateboard.rotateVec(new Vec3(0.0, 0.0, SKILLAGER_WALL_FORWARD_SHIFT * skateboard.getBoardScale()), true, partialTicks);
                offset = offset.add(forwardShift.x * wallPoseProgress, 0.0, forwardShift.z * wallPoseProgress);
            }

            // Grinding skips the crouch lift entirely.
            if (!skateboard.isGrinding()) {
                offset = offset.add(0.0, getMountedPoseLift(skateboard, partialTicks), 0.0);
            }

            float jumpPoseProgress = getJumpPoseProgress(skateboard, partialTicks);
            if (jumpPoseProgress > 0.0001F) {
                offset = offset.add(0.0, ACTION_RIDER_LIFT * jumpPoseProgress, 0.0);
            }

            return offset;
        }

        return offset;
    }

    /**
     * Blends between the previous and current pose's lift; going from a non-crouch pose to CROUCH
     * at progress 0.5 gives 0.0625.
     */
    private static double getMountedPoseLift(SkateboardEntity skateboard, float partialTicks) {
        SkaterPose fromPose = skateboard.getPrevSkaterPose();
        SkaterPose toPose = skateboard.getSkaterPose();
        float transition = Mth.clamp(skateboard.getSkaterPoseProgress(partialTicks), 0.0F, 1.0F);
        double fromLift = fromPose == SkaterPose.CROUCH ? CROUCH_RIDER_LIFT : 0.0;
        double toLift = toPose == SkaterPose.CROUCH ? CROUCH_RIDER_LIFT : 0.0;
        return Mth.lerp(transition, fromLift, toLift);
    }

    /**
     * Returns 0 to 1 for how far the rider is into a jump pose: 1 when both poses are jumps (ollie
     * into kickflip stays lifted), rising with progress when entering one, falling when leaving
     * one, and 0 otherwise.
     */
    private static float getJumpPoseProgress(SkateboardEntity skateboard, float partialTicks) {
        SkaterPose fromPose = skateboard.getPrevSkaterPose();
        SkaterPose toPose = skateboard.getSkaterPose();
        boolean fromJump = isJumpPose(fromPose);
        boolean toJump = isJumpPose(toPose);
        if (fromJump && toJump) {
            return 1.0F;
        }

        float transition = Mth.clamp(skateboard.getSkaterPoseProgress(partialTicks), 0.0F, 1.0F);
        if (toJump) {
            return transition;
        }

        if (fromJump) {
            return 1.0F - transition;
        }

        return 0.0F;
    }

    private static boolean isJumpPose(SkaterPose pose) {
        return pose == SkaterPose.OLLIE || pose == SkaterPose.KICKFLIP;
    }

    @Override
    public ResourceLocation getTextureLocation(IllagerSkaterEntity entity) {
        // The variant must be 0, 1 or 2, or the array lookup throws.
        return VARIANT_TEXTURES[entity.getSkillagerVariant()];
    }
}
