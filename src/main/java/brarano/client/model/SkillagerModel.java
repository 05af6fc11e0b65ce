/*
 * Poses an illager riding a skateboard by blending two sets of limb rotations, one built for the
 * board's previous skater pose and one for its current pose. Before drawing, a caller stores a
 * per-thread snapshot of the board's pose state with captureRenderFrame and removes it with
 * clearRenderFrame afterwards. setupAnim reads that snapshot back, or builds a fresh one from
 * ageInTicks when none matches, and then lerps the two targets by the pose progress. createLayer
 * builds a plain 64x64 mesh and a 128x128 hoodie mesh with the same part names, which the
 * constructor looks up.
 */
package brarano.client.model;

import brarano.BraranoMod;
import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.entity.SkateboardEntity;
import brarano.server.entity.SkaterPose;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Only the first passenger of a skateboard gets the skating pose, and a chasing skater gets a
 * raised-weapon pose; any other state keeps the default illager animation from the superclass.
 */
public class SkillagerModel extends IllagerModel<IllagerSkaterEntity> {
    private static final float NORMAL_SKATE_TORSO_BACK_DEGREES = 0.0F;
    private static final float GRIND_TORSO_BACK_DEGREES = 0.0F;

    // Pose state captured by the renderer for the entity currently being drawn
    private static final ThreadLocal<RenderFrame> RENDER_FRAME = new ThreadLocal<>();

    /**
     * Child parts cached from the root; crossedArms is the part named "arms", which is hidden
     * while skating so the separate arms can be posed.
     */
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart crossedArms;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    /**
     * The root must be baked from a mesh built by createLayer, because that mesh defines every
     * child name looked up here.
     */
    public SkillagerModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.crossedArms = root.getChild("arms");
        this.leftArm = root.getChild("left_arm");
        this.rightArm = root.getChild("right_arm");
        this.leftLeg = root.getChild("left_leg");
        this.rightLeg = root.getChild("right_leg");
    }

    /**
     * Overwrites any frame already stored on this thread, so the frame in place when setupAnim
     * runs is the last one captured for the entity being drawn.
     */
    public static void captureRenderFrame(IllagerSkaterEntity entity, SkateboardEntity skateboard, float partialTick) {
        RENDER_FRAME.set(snapshot(entity, skateboard, partialTick));
    }

    /**
     * Removes the frame only when it belongs to this exact entity instance, so a call for a
     * different entity leaves the other entity's frame in place.
     */
    public static void clearRenderFrame(IllagerSkaterEntity entity) {
        RenderFrame frame = RENDER_FRAME.get();
        if (frame != null && frame.entity == entity) {
            RENDER_FRAME.remove();
        }
    }

    /**
     * Partial tick, pedal amount and pose progress are all clamped to 0..1; for example, a partial
     * tick of 1.3 is read as 1 and a progress of -0.2 as 0.
     */
    private static RenderFrame snapshot(IllagerSkaterEntity entity, SkateboardEntity skateboard, float partialTick) {
        float framePartialTick = Mth.clamp(partialTick, 0.0F, 1.0F);
        SkaterPose previous = skateboard.getPrevSkaterPose();
        SkaterPose current = skateboard.getSkaterPose();
        float pedal = Mth.clamp(skateboard.getPedalAmount(framePartialTick), 0.0F, 1.0F);
        float progress = Mth.clamp(skateboard.getSkaterPoseProgress(framePartialTick), 0.0F, 1.0F);

        // Already moving while pedalling: skip the blend in from the idle pose
        if (previous == SkaterPose.NONE && current == SkaterPose.PEDAL
                && skateboard.getDeltaMovement().horizontalDistanceSqr() > 0.0001D && skateboard.getPedalAmount() > 0.0F) {
            // Setting previous equal to current makes both blend endpoints the same pose, so the
            // rider shows the full pedal pose at once instead of easing in from NONE.
            previous = current;
            progress = 1.0F;
            // Takes the larger of the interpolated amount and the raw current amount, so the leg
            // swing is not damped during the first frames.
            pedal = Math.max(pedal, Mth.clamp(skateboard.getPedalAmount(), 0.0F, 1.0F));
        }

        // Wall grind progress is clamped the same way before it is stored.
        return new RenderFrame(entity, skateboard, previous, current, progress,
                Mth.clamp(skateboard.getWallGrindPoseProgress(framePartialTick), 0.0F, 1.0F), pedal);
    }

    /**
     * A stored frame is reused only when both the entity and the skateboard are the same
     * instances; otherwise the partial tick is estimated as ageInTicks minus tickCount, for
     * example 100.4 - 100 = 0.4, clamped to 0..1.
     */
    private static RenderFrame renderFrame(IllagerSkaterEntity entity, SkateboardEntity skateboard, float ageInTicks) {
        RenderFrame frame = RENDER_FRAME.get();
        if (frame != null && frame.entity == entity && frame.skateboard == skateboard) {
            return frame;
        }

        return snapshot(entity, skateboard, Mth.clamp(ageInTicks - entity.tickCount, 0.0F, 1.0F));
    }

    /**
     * Plain variant of the mesh, on a 64x64 texture.
     */
    public static LayerDefinition createBodyLayer() {
        return createLayer(false);
    }

    /**
     * Hoodie variant of the mesh, with extra boxes on the body and a 128x128 texture.
     */
    public static LayerDefinition createHoodieLayer() {
        return createLayer(true);
    }

    /**
     * Both variants share part names and pivots, and the texture offsets switch on the flag; those
     * pivots must match the values restored in resetConnectedLimbPivots.
     */
    private static LayerDefinition createLayer(boolean hoodie) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.addOrReplaceChild(
                "head",
                CubeListBuilder.create().texOffs(hoodie ? 28 : 0, 0).addBox(-4.0F, -9.0F, -4.0F, 8.0F, 9.0F, 8.0F),
                PartPose.offset(0.0F, 0.0F, 0.0F)
        );
        // The 0.45 deformation and the 11-unit height let this box enclose the 9-unit head.
        head.addOrReplaceChild(
                "hat",
                CubeListBuilder.create().texOffs(hoodie ? 0 : 32, hoodie ? 26 : 0)
                        .addBox(-4.0F, -9.0F, -4.0F, 8.0F, 11.0F, 8.0F, new CubeDeformation(0.45F)),
                PartPose.ZERO
        );
        // The nose hangs from a pivot 2 units up and reaches forward to z = -6, in front of the
        // head's face at z = -4.
        head.addOrReplaceChild(
                "nose",
                CubeListBuilder.create().texOffs(hoodie ? 48 : 24, hoodie ? 55 : 0)
                        .addBox(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F),
                PartPose.offset(0.0F, -2.0F, 0.0F)
        );

        // A 12-unit torso box plus a 20-unit box inflated by 0.5 that reaches below the torso.
        CubeListBuilder bodyBuilder = CubeListBuilder.create()
                .texOffs(hoodie ? 32 : 16, hoodie ? 17 : 20)
                .addBox(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F)
                .texOffs(0, hoodie ? 0 : 38)
                .addBox(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F));

        // Only the hoodie variant adds these small boxes, placed behind the torso at z of 1 or
        // more.
        if (hoodie) {
            bodyBuilder.texOffs(32, 35).addBox(-5.0F, 0.0F, 1.0F, 10.0F, 2.0F, 5.0F)
                    .texOffs(48, 50).addBox(-4.0F, 2.0F, 3.0F, 8.0F, 1.0F, 2.0F)
                    .texOffs(48, 53).addBox(-3.0F, 3.0F, 3.0F, 6.0F, 1.0F, 1.0F)
                    .texOffs(56, 42).addBox(-2.0F, 4.0F, 3.0F, 4.0F, 1.0F, 1.0F)
                    .texOffs(56, 42).addBox(-2.0F, 3.0F, 4.0F, 4.0F, 1.0F, 1.0F);
        }

        root.addOrReplaceChild("body", bodyBuilder, PartPose.offset(0.0F, 0.0F, 0.0F));

        // The folded-arms part is tilted -0.75 radians about X and sits at y 3, z -1; setupAnim
        // hides it while skating.
        PartDefinition arms = root.addOrReplaceChild(
                "arms",
                CubeListBuilder.create()
                        .texOffs(hoodie ? 32 : 44, hoodie ? 50 : 22)
                        .addBox(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
                        .texOffs(hoodie ? 32 : 40, hoodie ? 42 : 38)
                        .addBox(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F),
                PartPose.offsetAndRotation(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F)
        );
        // Mirrored copy of the forearm box, placed at x 4..8 for the opposite side.
        arms.addOrReplaceChild(
                "left_shoulder",
                CubeListBuilder.create().texOffs(hoodie ? 32 : 44, hoodie ? 50 : 22).mirror()
                        .addBox(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F),
                PartPose.ZERO
        );

        // Leg pivots at (-2, 12, 0) and (2, 12, 0), the same values that resetConnectedLimbPivots
        // writes back.
        root.addOrReplaceChild(
                "right_leg",
                CubeListBuilder.create().texOffs(0, hoodie ? 45 : 22).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(-2.0F, 12.0F, 0.0F)
        );
        root.addOrReplaceChild(
                "left_leg",
                CubeListBuilder.create().texOffs(0, hoodie ? 45 : 22).mirror()
                        .addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(2.0F, 12.0F, 0.0F)
        );
        // Arm pivots at (-5, 2, 0) and (5, 2, 0), also restored before each skating pose.
        root.addOrReplaceChild(
                "right_arm",
                CubeListBuilder.create().texOffs(hoodie ? 16 : 40, hoodie ? 45 : 46)
                        .addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(-5.0F, 2.0F, 0.0F)
        );
        root.addOrReplaceChild(
                "left_arm",
                CubeListBuilder.create().texOffs(hoodie ? 16 : 40, hoodie ? 45 : 46).mirror()
                        .addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.offset(5.0F, 2.0F, 0.0F)
        );

        // Texture size follows the variant: 128x128 for the hoodie, 64x64 otherwise.
        return LayerDefinition.create(mesh, hoodie ? 128 : 64, hoodie ? 128 : 64);
    }

    /**
     * The superclass sets the default illager pose first, and the branches below overwrite only
     * what they need.
     */
    @Override
    public void setupAnim(IllagerSkaterEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (entity.isChasingSkateboard()) {
            // After the weapon swing, both arms copy the main arm's X angle so they rise together;
            // the early return skips all board posing.
            AnimationUtils.swingWeaponDown(this.rightArm, this.leftArm, entity, this.attackTime, ageInTicks);
            float raised = entity.getMainArm() == HumanoidArm.RIGHT ? this.rightArm.xRot : this.leftArm.xRot;
            this.rightArm.xRot = raised;
            this.leftArm.xRot = raised;
            return;
        }

        // A rider that is not the board's first passenger keeps the default pose.
        if (!(entity.getVehicle() instanceof SkateboardEntity skateboard) || skateboard.getFirstPassenger() != entity) {
            return;
        }

        // The superclass may have changed which arm parts are visible, so the separate arms are
        // forced visible and the crossed arms hidden.
        this.crossedArms.visible = false;
        this.leftArm.visible = true;
        this.rightArm.visible = true;
        // Part fields keep their values between calls, so pivots are restored before new rotations
        // are applied.
        resetConnectedLimbPivots();

        RenderFrame frame = renderFrame(entity, skateboard, ageInTicks);
        // Both targets use the same frame and age; a progress of 0 shows the previous pose and 1
        // shows the current one.
        PoseTargets previous = targetsFor(entity, frame, frame.previousPose, ageInTicks);
        PoseTargets current = targetsFor(entity, frame, frame.currentPose, ageInTicks);
        applyTargets(previous, current, frame.poseProgress);
    }

    /**
     * Values match the pivots set in createLayer; the body's position and rotation are zeroed as
     * well.
     */
    private void resetConnectedLimbPivots() {
        this.body.x = 0.0F;
        this.body.y = 0.0F;
        this.body.z = 0.0F;
        this.body.xRot = 0.0F;
        this.body.yRot = 0.0F;
        this.body.zRot = 0.0F;

        this.rightLeg.x = -2.0F;
        this.rightLeg.y = 12.0F;
        this.rightLeg.z = 0.0F;
        this.leftLeg.x = 2.0F;
        this.leftLeg.y = 12.0F;
        this.leftLeg.z = 0.0F;
        this.rightArm.x = -5.0F;
        this.rightArm.y = 2.0F;
        this.rightArm.z = 0.0F;
        this.leftArm.x = 5.0F;
        this.leftArm.y = 2.0F;
        this.leftArm.z = 0.0F;
    }

    /**
     * Builds the limb angles for one pose in radians, in PoseTargets field order.
     */
    private PoseTargets targetsFor(IllagerSkaterEntity entity, RenderFrame frame, SkaterPose pose, float ageInTicks) {
        // Pushing foot follows the main arm, flipped by the invert-side option
        boolean pedalFootLeft = BraranoMod.CLIENT_CONFIG.invertSide.get() == (entity.getMainArm() != HumanoidArm.LEFT);
        float leftMulti = pedalFootLeft ? -1.0F : 1.0F;
        float pedalAmount = frame.pedalAmount;
        // Scaled by the pedal amount, the swing stays within -pedal..pedal and repeats about every
        // 15.7 ticks (2π / 0.4).
        float pedalSwing = Mth.sin(ageInTicks * 0.4F) * pedalAmount;

        return switch (pose) {
            case STAND_SIDEWAYS -> new PoseTargets(
                    radians(0), radians(-7), radians(8), radians(9),
                    radians(-7), radians(-8), radians(-9),
                    radians(-4), 0, radians(5),
                    radians(-4), 0, radians(-5)
            );
            case CROUCH -> new PoseTargets(
                    0, radians(-10), radians(18), radians(20),
                    radians(-10), radians(-18), radians(-20),
                    radians(-10), 0, radians(6),
                    radians(-10), 0, radians(-6)
            );
            // Arm and leg Z angles swap between sides with the pushing foot, so the pose is
            // mirrored rather than fixed.
            case OLLIE -> new PoseTargets(
                    0, 0, radians(48), pedalFootLeft ? radians(58) : radians(70),
                    0, radians(-48), pedalFootLeft ? radians(-70) : radians(-58),
                    radians(-14), 0, pedalFootLeft ? radians(-12) : radians(28),
                    radians(-14), 0, pedalFootLeft ? radians(-28) : radians(12)
            );
            // Leg angles swap with the pushing foot; only the leg on the front side gets a 4° Y
            // twist.
            case KICKFLIP -> new PoseTargets(
                    0, 0, radians(52), pedalFootLeft ? radians(50) : radians(62),
                    0, radians(-52), pedalFootLeft ? radians(-62) : radians(-50),
                    pedalFootLeft ? radians(-28) : radians(18), pedalFootLeft ? radians(4) : 0, pedalFootLeft ? radians(26) : radians(18),
                    pedalFootLeft ? radians(18) : radians(-28), pedalFootLeft ? 0 : radians(-4), pedalFootLeft ? radians(-18) : radians(-26)
            );
            case GRIND -> {
                // Blend leg spread from rail grind towards wall grind
                float wallProgress = frame.wallGrindProgress;
                // Rail grind legs spread 18° in opposite directions; with the left foot pushing,
                // leftMulti is -1, so the right leg gets +18° and the left leg -18°.
                float railRightLegX = radians(-18.0F * leftMulti);
                float railLeftLegX = radians(18.0F * leftMulti);
                float wallLegX = 0.0F;
                // At wallProgress 0.5 those become 9° and -9°, and the Z angles shrink from ±3° to
                // ±1.5°.
                float rightLegX = Mth.lerp(wallProgress, railRightLegX, wallLegX);
                float leftLegX = Mth.lerp(wallProgress, railLeftLegX, wallLegX);
                float rightLegZ = Mth.lerp(wallProgress, radians(3), 0.0F);
                float leftLegZ = Mth.lerp(wallProgress, radians(-3), 0.0F);

                // Both arms use the same Y sign from leftMulti, so they turn the same way instead
                // of mirroring.
                yield new PoseTargets(
                        radians(0), radians(-5), radians(10.0F * leftMulti), radians(25),
                        radians(-5), radians(10.0F * leftMulti), radians(-25),
                        rightLegX, 0, rightLegZ,
                        leftLegX, 0, leftLegZ
                );
            }
            case PEDAL -> {
                // With pedal 1 and a sine of 1, the moving leg is at -36° and the planted leg at
                // -1°; with a sine of -1 they are at 16° and -13°; with pedal 0 they rest at -10°
                // and -7°.
                float movingLeg = radians(-10.0F - pedalSwing * 26.0F);
                float plantedLeg = radians(-7.0F + pedalSwing * 6.0F);
                float rightLegX = pedalFootLeft ? plantedLeg : movingLeg;
                float leftLegX = pedalFootLeft ? movingLeg : plantedLeg;

                yield new PoseTargets(
                        radians(0), radians(-11), radians(4), radians(6),
                        radians(-11), radians(-4), radians(-6),
                        rightLegX, 0, radians(3),
                        leftLegX, 0, radians(-3)
                );
            }
            // Idle pose on the board: arms slightly back and out, legs spread by ±2° on Z.
            case NONE -> new PoseTargets(
                    radians(0), radians(-8), 0, radians(4),
                    radians(-8), 0, radians(-4),
                    0, 0, radians(2),
                    0, 0, radians(-2)
            );
        };
    }

    /**
     * Body rotation is set to zero whatever the poses; each limb angle is from + progress * (to -
     * from), so at 0.25 an angle going from 0° to 20° becomes 5°.
     */
    private void applyTargets(PoseTargets from, PoseTargets to, float progress) {
        this.body.xRot = 0.0F;
        this.body.yRot = 0.0F;
        this.body.zRot = 0.0F;

        this.rightArm.xRot = Mth.lerp(progress, from.rightArmX, to.rightArmX);
        this.rightArm.yRot = Mth.lerp(progress, from.rightArmY, to.rightArmY);
        this.rightArm.zRot = Mth.lerp(progress, from.rightArmZ, to.rightArmZ);

        this.leftArm.xRot = Mth.lerp(progress, from.leftArmX, to.leftArmX);
        this.leftArm.yRot = Mth.lerp(progress, from.leftArmY, to.leftArmY);
        this.leftArm.zRot = Mth.lerp(progress, from.leftArmZ, to.leftArmZ);

        this.rightLeg.xRot = Mth.lerp(progress, from.rightLegX, to.rightLegX);
        this.rightLeg.yRot = Mth.lerp(progress, from.rightLegY, to.rightLegY);
        this.rightLeg.zRot = Mth.lerp(progress, from.rightLegZ, to.rightLegZ);

        this.leftLeg.xRot = Mth.lerp(progress, from.leftLegX, to.leftLegX);
        this.leftLeg.yRot = Mth.lerp(progress, from.leftLegY, to.leftLegY);
        this.leftLeg.zRot = Mth.lerp(progress, from.leftLegZ, to.leftLegZ);
    }

    /**
     * Converts through double and casts back to float for ModelPart angles.
     */
    private static float radians(float degrees) {
        return (float)Math.toRadians(degrees);
    }

    /**
     * All angles are in radians, ordered right arm, left arm, right leg, left leg, each as X, Y
     * and Z.
     */
    private record PoseTargets(
            float bodyX,
            float rightArmX,
            float rightArmY,
            float rightArmZ,
            float leftArmX,
            float leftArmY,
            float leftArmZ,
            float rightLegX,
            float rightLegY,
            float rightLegZ,
            float leftLegX,
            float leftLegY,
            float leftLegZ
    ) {
    }

    /**
     * Entity and skateboard are kept only for identity checks; the three floats are already
     * clamped to 0..1 by snapshot.
     */
    private record RenderFrame(
            IllagerSkaterEntity entity,
            SkateboardEntity skateboard,
            SkaterPose previousPose,
            SkaterPose currentPose,
            float poseProgress,
            float wallGrindProgress,
            float pedalAmount
    ) {
    }
}
