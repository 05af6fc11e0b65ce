/*
 * Poses a player model riding roller skates for one render frame. sample reads interpolated
 * skating state from the entity, builds a ground frame and then a jump-aware render frame through
 * RollerSkatePoseSampler, and returns its pose plus extra offsets. apply moves and rotates the
 * model parts from that sample, passes the arms to RollerSkateArmActions, and mirrors every base
 * part onto its overlay layer. apply adds to existing part positions and captures the arms first,
 * so it expects the model's own animation to have run already.
 */
package brarano.client.rollerskates;

import brarano.server.entity.rollerskates.RollerSkateStyleTransition;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.player.Player;

public final class RollerSkatesRiderPose {
    private RollerSkatesRiderPose() {}

    public record RenderSample(
            RollerSkateAnimationMath.Pose pose,
            float legRootShift,
            float legSeparation,
            float torsoSideShift,
            float upperFollow
    ) {}

    /**
     * Works in two stages: the ground frame mixes stride, speed ratios, style weights and the
     * slowdown, braking and drift blends; the render frame then layers the jump over it using the
     * previous and current jump stage. The previous stage and its tick are read without
     * partialTick, while the current stage tick is interpolated.
     */
    public static RenderSample sample(RollerSkatesEntity entity, float partialTick) {
        float stridePhase = entity.getStridePhase(partialTick);
        float animationSpeedRatio = entity.getAnimationSpeedRatio(partialTick);
        float handSpeedRatio = entity.getSpeedRatio(partialTick);
        RollerSkateStyleTransition.Weights styleWeights = entity.getStyleWeights(partialTick);
        RollerSkatePoseSampler.Frame groundFrame = RollerSkatePoseSampler.sampleGround(
                styleWeights,
                stridePhase,
                animationSpeedRatio,
                handSpeedRatio,
                entity.getSlowdownBlend(partialTick),
                entity.getBrakingBlend(partialTick),
                entity.getDriftBlend(partialTick),
                entity.getDriftLean(partialTick));
        RollerSkatePoseSampler.Frame sample = RollerSkatePoseSampler.sampleRenderFrame(
                groundFrame,
                styleWeights,
                handSpeedRatio,
                entity.getPreviousJumpStageForRender(),
                entity.getPreviousJumpStageTickForRender(),
                entity.getJumpStage(),
                entity.getJumpStageTick(partialTick),
                entity.getJumpPower(),
                partialTick);
        return new RenderSample(
                sample.pose(),
                sample.legRootShift(),
                sample.legSeparation(),
                sample.torsoSideShift(),
                sample.upperFollow()
        );
    }

    public static void apply(
            PlayerModel<?> model,
            Player rider,
            RollerSkatesEntity entity,
            float partialTick) {
        // Captured before any part is changed, so RollerSkateArmActions receives the arm pose
        // exactly as the model left it.
        RollerSkateArmActionMath.Pose nativeLeftArm = RollerSkateArmActions.capture(model.leftArm);
        RollerSkateArmActionMath.Pose nativeRightArm = RollerSkateArmActions.capture(model.rightArm);
        RenderSample sample = sample(entity, partialTick);
        RollerSkateAnimationMath.Pose riderPose = sample.pose();
        float bodyDrop = riderPose.bodyDropPixels();
        float torsoLift = riderPose.torsoLiftPixels();
        float torsoDepth = riderPose.torsoDepthPixels();
        float hipShift = riderPose.hipShiftPixels();
        float torsoSideShift = sample.torsoSideShift();
        float legRootShift = sample.legRootShift();
        float legSeparation = sample.legSeparation();

        // Positions are added to rather than set. Legs get only bodyDrop, so torsoLift moves the
        // upper body relative to the hips; for example, bodyDrop 2 and torsoLift -1 move body,
        // head and arms by 1 and legs by 2.
        model.body.y += bodyDrop + torsoLift;
        model.head.y += bodyDrop + torsoLift;
        model.leftArm.y += bodyDrop + torsoLift;
        model.rightArm.y += bodyDrop + torsoLift;
        model.leftLeg.y += bodyDrop;
        model.rightLeg.y += bodyDrop;

        // Depth and side shift reach only the upper body, so the legs keep their own placement.
        model.body.z += torsoDepth;
        model.head.z += torsoDepth;
        model.leftArm.z += torsoDepth;
        model.rightArm.z += torsoDepth;

        model.body.x += hipShift + torsoSideShift;
        model.head.x += hipShift + torsoSideShift;
        model.leftArm.x += hipShift + torsoSideShift;
        model.rightArm.x += hipShift + torsoSideShift;

        // Separation is mirrored: legRootShift 1 and legSeparation 0.5 give left +1.5 and right
        // +0.5.
        model.leftLeg.x += legRootShift + legSeparation;
        model.rightLeg.x += legRootShift - legSeparation;

        // Body, leg and arm rotations replace the model's values, while the head keeps its own
        // rotation and only gains upperFollow below.
        model.body.xRot = riderPose.bodyX();
        model.body.yRot = riderPose.bodyY();
        model.body.zRot = riderPose.bodyZ();

        model.leftLeg.xRot = riderPose.leftLegX();
        model.leftLeg.yRot = riderPose.leftLegY();
        model.leftLeg.zRot = riderPose.leftLegZ();
        model.rightLeg.xRot = riderPose.rightLegX();
        model.rightLeg.yRot = riderPose.rightLegY();
        model.rightLeg.zRot = riderPose.rightLegZ();
        model.leftArm.xRot = riderPose.leftArmX();
        model.leftArm.yRot = riderPose.leftArmY();
        model.leftArm.zRot = riderPose.leftArmZ();
        model.rightArm.xRot = riderPose.rightArmX();
        model.rightArm.yRot = riderPose.rightArmY();
        model.rightArm.zRot = riderPose.rightArmZ();
        model.head.xRot += sample.upperFollow();
        model.leftArm.xRot += sample.upperFollow();
        model.rightArm.xRot += sample.upperFollow();
        // Gets the same side, vertical and depth offsets applied to the arms above, so arm actions
        // stay aligned with the shifted torso.
        RollerSkateArmActions.apply(
                model,
                rider,
                entity,
                partialTick,
                nativeLeftArm,
                nativeRightArm,
                hipShift + torsoSideShift,
                bodyDrop + torsoLift,
                torsoDepth);

        // Runs last so each overlay layer picks up every change above, including those from the
        // arm actions.
        model.hat.copyFrom(model.head);
        model.jacket.copyFrom(model.body);
        model.leftSleeve.copyFrom(model.leftArm);
        model.rightSleeve.copyFrom(model.rightArm);
        model.leftPants.copyFrom(model.leftLeg);
        model.rightPants.copyFrom(model.rightLeg);
    }
}
