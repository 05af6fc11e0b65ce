/*
 * Defines the roller-skate mesh (shoe, frame, trucks, hover pads, toe stop and four wheels) on a
 * 64×64 texture and draws those parts separately, so callers can choose which ones to render and
 * in what color. createLayer names each part, and the constructor reads the baked parts back by
 * those same names, so the two must stay in sync. setWheelRotation should be called before
 * renderWheels in a frame, and applyWornMount prepares the pose stack for a worn skate before the
 * render calls.
 */
package brarano.client.rollerskates;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Foot, chassis, wheel, and brake-pad model for roller skates. */
public final class RollerSkateShoeModel {
    /**
     * Given in model pixels; applyWornMount divides it by 16 to turn it into a block-unit
     * translation along negative z.
     */
    public static final float MOUNT_FORWARD_OFFSET_PIXELS = 1.4F;
    public static final float WORN_RENDER_SCALE = 0.790F;
    public static final float WORN_SHOE_WIDTH_PIXELS = 6.040F;
    public static final float RENDER_SCALE = 0.780F;
    /**
     * Used by renderBrakePad in place of any caller-supplied color, so the toe stop always draws
     * in this one color.
     */
    public static final int BRAKE_PAD_COLOR = 0xFF465866;
    private final ModelPart shoe;
    private final ModelPart frame;
    private final ModelPart trucks;
    private final ModelPart hoverPads;
    private final ModelPart frontLeftWheel;
    private final ModelPart frontRightWheel;
    private final ModelPart backLeftWheel;
    private final ModelPart backRightWheel;
    private final ModelPart toeStopMain;

    /**
     * Each child name must match one added in createLayer; the toe stop is enlarged 1.8× on the
     * baked part, so every later render of it uses that scale.
     */
    public RollerSkateShoeModel(ModelPart bakedRoot) {
        this.shoe = bakedRoot.getChild("shoe");
        this.frame = bakedRoot.getChild("frame");
        this.trucks = bakedRoot.getChild("trucks");
        this.hoverPads = bakedRoot.getChild("hover_pads");
        this.frontLeftWheel = bakedRoot.getChild("front_left_wheel");
        this.frontRightWheel = bakedRoot.getChild("front_right_wheel");
        this.backLeftWheel = bakedRoot.getChild("back_left_wheel");
        this.backRightWheel = bakedRoot.getChild("back_right_wheel");
        this.toeStopMain = bakedRoot.getChild("toe_stop_main");
        setScale(this.toeStopMain, 1.8F);
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Shoe body is a 6×5×12 box sitting above y = 0, with a 6×3×6 cuff stacked on its rear
        // half.
        root.addOrReplaceChild("shoe", CubeListBuilder.create()
                        .texOffs(0, 14).addBox(-3.0F, -5.0F, -7.0F, 6.0F, 5.0F, 12.0F)
                        .texOffs(36, 14).addBox(-3.0F, -8.0F, -1.0F, 6.0F, 3.0F, 6.0F),
                PartPose.ZERO);
        // Frame is an 8×2×12 plate just under the shoe, with a narrower 4×1×12 rail directly below
        // it.
        root.addOrReplaceChild("frame", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.0F, 0.0F, -7.0F, 8.0F, 2.0F, 12.0F)
                        .texOffs(0, 31).addBox(-2.0F, 2.0F, -7.0F, 4.0F, 1.0F, 12.0F),
                PartPose.ZERO);
        // Two 4×1×8 strips stacked at y 3 and 4 form the trucks, sharing one texture region.
        root.addOrReplaceChild("trucks", CubeListBuilder.create()
                        .texOffs(4, 35).addBox(-2.0F, 3.0F, -5.0F, 4.0F, 1.0F, 8.0F)
                        .texOffs(4, 35).addBox(-2.0F, 4.0F, -5.0F, 4.0F, 1.0F, 8.0F),
                PartPose.ZERO);
        // Two 4×1×3 pads, one toward the front and one toward the back, at the same height as the
        // top truck strip.
        root.addOrReplaceChild("hover_pads", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-2.0F, 3.0F, -6.0F, 4.0F, 1.0F, 3.0F)
                        .texOffs(0, 0).addBox(-2.0F, 3.0F, 1.0F, 4.0F, 1.0F, 3.0F),
                PartPose.ZERO);
        // Toe stop, tilted forward at the front of the frame.
        root.addOrReplaceChild("toe_stop_main", CubeListBuilder.create()
                        .texOffs(2, 2).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F),
                PartPose.offsetAndRotation(0.0F, 3.2852724F, -6.583695F,
                        (float)Math.toRadians(55.0D), 0.0F, 0.0F));
        // Wheels sit at x ±3 with their centers at y 4.5, front pair at z −4.5 and back pair at z
        // 2.5; each 2×3×3 box is centered on its pivot, so xRot spins it in place.
        addWheel(root, "front_left_wheel", -3.0F, 4.5F, -4.5F, 0, 0);
        addWheel(root, "front_right_wheel", 3.0F, 4.5F, -4.5F, 0, 0);
        addWheel(root, "back_left_wheel", -3.0F, 4.5F, 2.5F, 0, 0);
        addWheel(root, "back_right_wheel", 3.0F, 4.5F, 2.5F, 0, 0);
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Scales all three axes equally about the part's pivot.
     */
    private static void setScale(ModelPart part, float scale) {
        part.xScale = scale;
        part.yScale = scale;
        part.zScale = scale;
    }

    private static void addWheel(PartDefinition root, String name,
                                 float x, float y, float z, int u, int v) {
        root.addOrReplaceChild(name, CubeListBuilder.create()
                        .texOffs(u, v).addBox(-1.0F, -1.5F, -1.5F, 2.0F, 3.0F, 3.0F),
                PartPose.offset(x, y, z));
    }

    /**
     * All four wheels share one angle, so they always spin together; the value stays on the parts
     * until it is set again.
     */
    public void setWheelRotation(float radians) {
        this.frontLeftWheel.xRot = radians;
        this.frontRightWheel.xRot = radians;
        this.backLeftWheel.xRot = radians;
        this.backRightWheel.xRot = radians;
    }

    public void renderFrame(PoseStack poses, VertexConsumer vertices,
                            int light, int overlay, int color) {
        renderFrame(poses, vertices, light, overlay, color, false);
    }

    /**
     * hideTrucks leaves out only the trucks; the frame is always drawn.
     */
    public void renderFrame(PoseStack poses, VertexConsumer vertices,
                            int light, int overlay, int color, boolean hideTrucks) {
        this.frame.render(poses, vertices, light, overlay, color);
        if (!hideTrucks) {
            this.trucks.render(poses, vertices, light, overlay, color);
        }
    }

    /** Positions and scales the skate for rendering while it is worn. */
    public static void applyWornMount(PoseStack poses) {
        // Raises the skate 0.75 blocks and moves it forward by 1.4/16 of a block before the
        // uniform 0.79 scale.
        poses.translate(0.0D, 0.75D, -MOUNT_FORWARD_OFFSET_PIXELS / 16.0F);
        poses.scale(WORN_RENDER_SCALE, WORN_RENDER_SCALE, WORN_RENDER_SCALE);
    }

    /**
     * Widens only the x axis inside a push/pop, so the stretch does not leak into later parts.
     * After applyWornMount's 0.79 scale, the 6-pixel shoe ends up 6 × 1.2742615 × 0.79 ≈ 6.04
     * pixels wide, which is WORN_SHOE_WIDTH_PIXELS.
     */
    public void renderWornShoe(PoseStack poses, VertexConsumer vertices,
                               int light, int overlay, int color) {
        poses.pushPose();
        try {
            poses.scale(1.2742615F, 1.0F, 1.0F);
            renderShoe(poses, vertices, light, overlay, color);
        } finally {
            poses.popPose();
        }
    }

    public void renderShoe(PoseStack poses, VertexConsumer vertices,
                           int light, int overlay, int color) {
        this.shoe.render(poses, vertices, light, overlay, color);
    }

    /**
     * No color parameter: the fixed brake-pad color is always used.
     */
    public void renderBrakePad(PoseStack poses, VertexConsumer vertices,
                               int light, int overlay) {
        this.toeStopMain.render(poses, vertices, light, overlay, BRAKE_PAD_COLOR);
    }

    public void renderHoverPads(PoseStack poses, VertexConsumer vertices,
                                int light, int overlay, int color) {
        this.hoverPads.render(poses, vertices, light, overlay, color);
    }

    public void renderWheels(PoseStack poses, VertexConsumer vertices,
                             int light, int overlay, int color) {
        this.frontLeftWheel.render(poses, vertices, light, overlay, color);
        this.frontRightWheel.render(poses, vertices, light, overlay, color);
        this.backLeftWheel.render(poses, vertices, light, overlay, color);
        this.backRightWheel.render(poses, vertices, light, overlay, color);
    }
}
