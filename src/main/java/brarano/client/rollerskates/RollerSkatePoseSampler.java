/*
 * Builds the per-frame roller-skate body state as a Frame: a pose plus leg-root shift, leg
 * separation, torso side shift, upper-body follow and per-leg kick-twist reductions. sampleGround
 * produces the on-ground frame by sampling the stride for one style pair or a weighted set of
 * styles, then layering drift and brake frames over it. sampleRenderFrame takes that ground frame,
 * overlays the jump stage, and eases from the previous tick's stage to the current one. The twist
 * reductions travel through every blend as plain numbers and are folded into the pose once, by
 * finalizeKickTwist, at the end of sampleRenderFrame.
 */
package brarano.client.rollerskates;

import brarano.server.entity.rollerskates.RollerSkateJumpStage;
import brarano.server.entity.rollerskates.RollerSkateJumpTuning;
import brarano.server.entity.rollerskates.RollerSkateStyle;
import brarano.server.entity.rollerskates.RollerSkateStyleTransition;

public final class RollerSkatePoseSampler {
    private RollerSkatePoseSampler() {}

    /**
     * Immutable bundle of everything the renderer needs for one frame; every field is blended
     * linearly by interpolate, so frames can be mixed freely before the twist reductions are
     * applied.
     */
    public record Frame(RollerSkateAnimationMath.Pose pose, float legRootShift,
                        float legSeparation, float torsoSideShift,
                        float upperFollow, float leftTwistReduction,
                        float rightTwistReduction) {
        /**
         * Shorter form for frames that carry no pending kick-twist softening: both reductions are
         * set to 0, which finalizeKickTwist treats as nothing to apply.
         */
        public Frame(RollerSkateAnimationMath.Pose pose, float legRootShift,
                     float legSeparation, float torsoSideShift,
                     float upperFollow) {
            this(pose, legRootShift, legSeparation, torsoSideShift, upperFollow, 0.0F, 0.0F);
        }
    }

    /**
     * Both styles are sampled at the same stride phase and speed so the permanentBlend crossfade
     * keeps the legs in step; drift and then braking are laid over that result, so braking wins
     * over drift when both are active.
     */
    public static Frame sampleGround(RollerSkateStyle from, RollerSkateStyle to,
                                     float permanentBlend, float stridePhase, float strideSpeed,
                                     float actualSpeed, float immediateBrakeBlend,
                                     float momentumBlend, float driftBlend, float driftLeanAngle) {
        RollerSkateAnimationMath.Pose fromPose = RollerSkateAnimationMath.sample(
                from, stridePhase, strideSpeed);
        RollerSkateAnimationMath.Pose toPose = RollerSkateAnimationMath.sample(
                to, stridePhase, strideSpeed);
        RollerSkateAnimationMath.Pose blended = RollerSkateAnimationMath.interpolate(
                fromPose, toPose, permanentBlend);
        // The smootherstep input runs from 0 at strideSpeed 0.025 to 1 at 0.325, so upper-body
        // follow only builds up once the skater is actually striding.
        float stride = (float) RollerSkateAnimationMath.smootherstep((strideSpeed - 0.025F) / 0.300F);
        float fromFinal = from == RollerSkateStyle.FINAL_ANIMATION ? 1.0F : 0.0F;
        float toFinal = to == RollerSkateStyle.FINAL_ANIMATION ? 1.0F : 0.0F;
        // finalBlend is how far the blend has moved toward FINAL_ANIMATION: from
        // STARTING_ANIMATION to FINAL_ANIMATION at permanentBlend 0.5 gives 0.5, so upperFollow
        // becomes 0.040 times stride.
        float finalBlend = lerp(fromFinal, toFinal, permanentBlend);
        float upperFollow = 0.080F * finalBlend * stride;

        Frame normal = new Frame(blended,
                lerp(RollerSkateAnimationMath.legRootShiftPixels(from, fromPose),
                        RollerSkateAnimationMath.legRootShiftPixels(to, toPose), permanentBlend),
                styleSeparation(from, to, permanentBlend, actualSpeed),
                RollerSkateAnimationMath.balanceTorsoShiftPixels(stridePhase, actualSpeed),
                upperFollow,
                lerp(RollerSkateAnimationMath.kickTwistReduction(from, stridePhase, strideSpeed, true),
                        RollerSkateAnimationMath.kickTwistReduction(to, stridePhase, strideSpeed, true),
                        permanentBlend),
                lerp(RollerSkateAnimationMath.kickTwistReduction(from, stridePhase, strideSpeed, false),
                        RollerSkateAnimationMath.kickTwistReduction(to, stridePhase, strideSpeed, false),
                        permanentBlend));
        RollerSkateAnimationMath.Pose driftPose = RollerSkateDriftAnimation.sample(
                actualSpeed, driftLeanAngle);
        // The drift frame always uses FINAL_ANIMATION leg metrics whatever the current style, and
        // it has no torso shift, upper follow or twist reduction, so a full drift blend removes
        // all three.
        Frame drifting = new Frame(driftPose,
                RollerSkateAnimationMath.legRootShiftPixels(
                        RollerSkateStyle.FINAL_ANIMATION, driftPose),
                RollerSkateAnimationMath.legRootSeparationPixels(
                        RollerSkateStyle.FINAL_ANIMATION, actualSpeed), 0.0F, 0.0F);
        normal = interpolate(normal, drifting, clamp(driftBlend));

        RollerSkateAnimationMath.Pose cushioned =
                RollerSkateSlowdownAnimation.sample(actualSpeed, true);
        // The braking frame takes its leg-root shift straight from the cushioned pose's hip shift
        // rather than from a style table, and keeps a small fixed upper follow of 0.060.
        Frame brake = new Frame(cushioned, cushioned.hipShiftPixels(),
                RollerSkateAnimationMath.legRootSeparationPixels(
                        RollerSkateStyle.FINAL_ANIMATION, actualSpeed), 0.0F, 0.060F);
        // Both factors must be nonzero for braking to show: a pressed brake with momentumBlend 0
        // gives brakeBlend 0 and leaves the drift/stride frame untouched.
        float brakeBlend = clamp(immediateBrakeBlend)
                * (float) RollerSkateAnimationMath.smootherstep(momentumBlend);
        return interpolate(normal, brake, brakeBlend);
    }

    /**
     * Interpolates between the previous and current tick's jump-adjusted frames only when the jump
     * stage changed; within a stage, the current frame is used as is.
     */
    public static Frame sampleRenderFrame(
            Frame ground,
            RollerSkateStyle from,
            RollerSkateStyle to,
            float permanentBlend,
            float actualSpeed,
            RollerSkateJumpStage previousStage,
            float previousTick,
            RollerSkateJumpStage currentStage,
            float currentTick,
            float launchSpeed,
            float partialTick
    ) {
        Frame current = applyJump(
                ground,
                from,
                to,
                permanentBlend,
                actualSpeed,
                currentStage,
                currentTick,
                launchSpeed
        );
        // Same stage on both ticks means no cross-stage easing is needed, which also skips the
        // second applyJump call.
        if (previousStage == currentStage) {
            return finalizeKickTwist(current);
        }
        Frame previous = applyJump(
                ground,
                from,
                to,
                permanentBlend,
                actualSpeed,
                previousStage,
                previousTick,
                launchSpeed
        );
        float blend = (float) RollerSkateAnimationMath.smootherstep(partialTick);
        // The kick twist is finalized after blending, so it is applied to the pose once rather
        // than once per blended frame.
        return finalizeKickTwist(interpolate(previous, current, blend));
    }

    /**
     * Keeps a running weighted average over every style with positive weight: each new frame is
     * mixed in at weight divided by the running total. For weights 0.2, 0.3 and 0.5 the factors
     * are 0.3/0.5 = 0.6 and then 0.5/1.0 = 0.5, which leaves the scalar fields at 0.2, 0.3 and 0.5
     * shares; the weights need not sum to 1. Returns null when no style has a positive weight.
     */
    public static Frame sampleGround(RollerSkateStyleTransition.Weights weights,
                                     float stridePhase, float strideSpeed,
                                     float actualSpeed, float immediateBrakeBlend,
                                     float momentumBlend, float driftBlend,
                                     float driftLeanAngle) {
        Frame blended = null;
        double previousWeight = 0.0;
        for (RollerSkateStyle style : RollerSkateStyle.values()) {
            double weight = weights.forStyle(style);
            if (weight <= 0.0) {
                continue;
            }
            // Passing the same style as both ends with permanentBlend 1 samples a single style
            // through the style-pair path, including its drift and brake layers.
            Frame frame = sampleGround(style, style, 1.0F, stridePhase, strideSpeed,
                    actualSpeed, immediateBrakeBlend, momentumBlend, driftBlend, driftLeanAngle);
            previousWeight += weight;
            blended = blended == null
                    ? frame
                    : interpolate(blended, frame, (float)(weight / previousWeight));
        }
        return blended;
    }

    /**
     * Weighted-style counterpart of the style-pair sampleRenderFrame, with the same same-stage
     * shortcut and smootherstep easing on partialTick.
     */
    public static Frame sampleRenderFrame(
            Frame ground,
            RollerSkateStyleTransition.Weights weights,
            float actualSpeed,
            RollerSkateJumpStage previousStage,
            float previousTick,
            RollerSkateJumpStage currentStage,
            float currentTick,
            float launchSpeed,
            float partialTick
    ) {
        Frame current = applyJump(ground, weights, actualSpeed, currentStage,
                currentTick, launchSpeed);
        if (previousStage == currentStage) {
            return finalizeKickTwist(current);
        }
        Frame previous = applyJump(ground, weights, actualSpeed, previousStage,
                previousTick, launchSpeed);
        float alpha = (float) RollerSkateAnimationMath.smootherstep(partialTick);
        return finalizeKickTwist(interpolate(previous, current, alpha));
    }

    /**
     * groundWeight decides how much of the ground frame survives the jump: 1 keeps the ground leg
     * values, and 0 uses values computed from the jump pose. Torso shift, upper follow and twist
     * reductions are scaled by it, so they vanish when it reaches 0.
     */
    public static Frame applyJump(Frame ground,
                                  RollerSkateStyleTransition.Weights weights,
                                  float actualSpeed,
                                  RollerSkateJumpStage stage, float tick,
                                  float launchSpeed) {
        if (stage == RollerSkateJumpStage.NONE) {
            return ground;
        }

        RollerSkateAnimationMath.Pose jump = RollerSkateAnimationMath.applyJump(
                ground.pose(), stage, tick, launchSpeed);
        float groundWeight = switch (stage) {
            // During AIR the ground values fade out over the first 15% of the air time: with
            // airTicks 20 the fade spans 3 ticks, and at tick 1.5 the smootherstep input is 0.5.
            case AIR -> 1.0F - (float) RollerSkateAnimationMath.smootherstep(
                    tick / (RollerSkateJumpTuning.airTicks(launchSpeed) * 0.15));
            // During RECOVERY the ground values fade back in over RECOVERY_TICKS; every other
            // stage keeps the ground frame fully.
            case RECOVERY -> (float) RollerSkateAnimationMath.smootherstep(tick / RollerSkateJumpTuning.RECOVERY_TICKS);
            default -> 1.0F;
        };

        // Leg-root shift for the jump pose is computed under each of the three styles and mixed by
        // the style weights; the combine arguments are in STARTING, ALTERNATE, FINAL order.
        float jumpRoot = (float) weights
                .combine(
                        RollerSkateAnimationMath.legRootShiftPixels(
                                RollerSkateStyle.STARTING_ANIMATION, jump),
                        RollerSkateAnimationMath.legRootShiftPixels(
                                RollerSkateStyle.ALTERNATE_ANIMATION, jump),
                        RollerSkateAnimationMath.legRootShiftPixels(
                                RollerSkateStyle.FINAL_ANIMATION, jump));
        float jumpSeparation = (float) weights
                .combine(
                        RollerSkateAnimationMath.legRootSeparationPixels(
                                RollerSkateStyle.STARTING_ANIMATION, actualSpeed),
                        RollerSkateAnimationMath.legRootSeparationPixels(
                                RollerSkateStyle.ALTERNATE_ANIMATION, actualSpeed),
                        RollerSkateAnimationMath.legRootSeparationPixels(
                                RollerSkateStyle.FINAL_ANIMATION, actualSpeed)
                );
        return new Frame(jump,
                lerp(jumpRoot, ground.legRootShift(), groundWeight),
                lerp(jumpSeparation, ground.legSeparation(), groundWeight),
                ground.torsoSideShift() * groundWeight,
                ground.upperFollow() * groundWeight,
                ground.leftTwistReduction() * groundWeight,
                ground.rightTwistReduction() * groundWeight
        );
    }

    /**
     * Style-pair version of the weighted applyJump: the same groundWeight curves, but the jump leg
     * metrics are a permanentBlend lerp between the two styles.
     */
    public static Frame applyJump(
            Frame ground,
            RollerSkateStyle from,
            RollerSkateStyle to,
            float permanentBlend,
            float actualSpeed,
            RollerSkateJumpStage stage,
            float tick,
            float launchSpeed
    ) {
        if (stage == RollerSkateJumpStage.NONE) {
            return ground;
        }

        RollerSkateAnimationMath.Pose jump = RollerSkateAnimationMath.applyJump(
                ground.pose(), stage, tick, launchSpeed);
        float groundWeight = switch (stage) {
            case AIR -> 1.0F - (float) RollerSkateAnimationMath.smootherstep(
                    tick / (RollerSkateJumpTuning.airTicks(launchSpeed) * 0.15));
            case RECOVERY -> (float) RollerSkateAnimationMath.smootherstep(tick / RollerSkateJumpTuning.RECOVERY_TICKS);
            default -> 1.0F;
        };

        float jumpRoot = lerp(
                RollerSkateAnimationMath.legRootShiftPixels(from, jump),
                RollerSkateAnimationMath.legRootShiftPixels(to, jump),
                permanentBlend
        );
        return new Frame(jump,
                lerp(jumpRoot, ground.legRootShift(), groundWeight),
                lerp(styleSeparation(from, to, permanentBlend, actualSpeed),
                        ground.legSeparation(), groundWeight),
                ground.torsoSideShift() * groundWeight,
                ground.upperFollow() * groundWeight,
                ground.leftTwistReduction() * groundWeight,
                ground.rightTwistReduction() * groundWeight
        );
    }

    /**
     * The blend is clamped once here, so out-of-range factors snap to either endpoint instead of
     * extrapolating.
     */
    public static Frame interpolate(Frame from, Frame to, float blend) {
        float alpha = clamp(blend);
        return new Frame(
                RollerSkateAnimationMath.interpolate(from.pose(), to.pose(), alpha),
                lerp(from.legRootShift(), to.legRootShift(), alpha),
                lerp(from.legSeparation(), to.legSeparation(), alpha),
                lerp(from.torsoSideShift(), to.torsoSideShift(), alpha),
                lerp(from.upperFollow(), to.upperFollow(), alpha),
                lerp(from.leftTwistReduction(), to.leftTwistReduction(), alpha),
                lerp(from.rightTwistReduction(), to.rightTwistReduction(), alpha)
        );
    }

    /**
     * Bakes the accumulated twist reductions into the pose and returns a frame with both
     * reductions reset to 0, so a second call on the result returns it unchanged.
     */
    private static Frame finalizeKickTwist(Frame frame) {
        if (frame.leftTwistReduction() == 0.0F && frame.rightTwistReduction() == 0.0F) {
            return frame;
        }
        RollerSkateAnimationMath.Pose pose = RollerSkateAnimationMath.softenKickTwist(
                frame.pose(), frame.leftTwistReduction(), frame.rightTwistReduction());
        return new Frame(pose, frame.legRootShift(), frame.legSeparation(),
                frame.torsoSideShift(), frame.upperFollow());
    }

    private static float styleSeparation(RollerSkateStyle from, RollerSkateStyle to,
                                         float blend, float speed) {
        return lerp(
                RollerSkateAnimationMath.legRootSeparationPixels(from, speed),
                RollerSkateAnimationMath.legRootSeparationPixels(to, speed),
                blend
        );
    }

    /**
     * The blend is clamped to [0, 1], so every lerp in this class stays between its two endpoints.
     */
    private static float lerp(float from, float to, float blend) {
        return from + (to - from) * clamp(blend);
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
