// Stand-in for Minecraft's PlayerModel: the humanoid with its outer layer following the parts under it.
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve;
    public final ModelPart rightSleeve;
    public final ModelPart leftPants;
    public final ModelPart rightPants;
    public final ModelPart jacket;

    public PlayerModel(ModelPart root, boolean slim) {
        // The slim flag is ignored here, while Minecraft's PlayerModel keeps it to shift held
        // items on slim arms.
        super(root);
        this.leftSleeve = root.getChild("left_sleeve");
        this.rightSleeve = root.getChild("right_sleeve");
        this.leftPants = root.getChild("left_pants");
        this.rightPants = root.getChild("right_pants");
        this.jacket = root.getChild("jacket");
    }

    /** Each part with its outer layer over it; slim arms are 3 pixels wide. */
    public static MeshDefinition createMesh(CubeDeformation cubeDeformation, boolean slim) {
        // No texture offsets are set, so every box maps its faces from the texture's corner.
        // Minecraft's mesh gives each part its own place on the skin and also adds ears and a
        // cape.
        MeshDefinition mesh = new MeshDefinition();
        float arm = slim ? 3.0F : 4.0F;
        part(mesh, "head", "hat", -4.0F, -8.0F, 8.0F, 8.0F, 0.0F, 0.0F, 0.5F);
        part(mesh, "body", "jacket", -4.0F, 0.0F, 8.0F, 12.0F, 0.0F, 0.0F, 0.25F);
        part(mesh, "right_arm", "right_sleeve", 1.0F - arm, -2.0F, arm, 12.0F, -5.0F, 2.0F, 0.25F);
        part(mesh, "left_arm", "left_sleeve", -1.0F, -2.0F, arm, 12.0F, 5.0F, 2.0F, 0.25F);
        part(mesh, "right_leg", "right_pants", -2.0F, 0.0F, 4.0F, 12.0F, -1.9F, 12.0F, 0.25F);
        part(mesh, "left_leg", "left_pants", -2.0F, 0.0F, 4.0F, 12.0F, 1.9F, 12.0F, 0.25F);
        return mesh;
    }

    /** A box centred front to back (the head 8 pixels deep, the rest 4) at its pivot, and the grown box over it. */
    private static void part(MeshDefinition mesh, String name, String outer, float x, float y, float width, float height,
            float pivotX, float pivotY, float grow) {
        float depth = name.equals("head") ? 8.0F : 4.0F;
        PartPose pivot = PartPose.offset(pivotX, pivotY, 0.0F);
        mesh.getRoot().addOrReplaceChild(name, CubeListBuilder.create().addBox(x, y, -depth / 2, width, height, depth), pivot);
        mesh.getRoot().addOrReplaceChild(outer, CubeListBuilder.create().addBox(x, y, -depth / 2, width, height, depth, new CubeDeformation(grow)), pivot);
    }

    @Override
    protected Iterable<ModelPart> parts() {
        return List.of(this.head, this.hat, this.body, this.rightArm, this.leftArm, this.rightLeg, this.leftLeg,
                this.leftSleeve, this.rightSleeve, this.leftPants, this.rightPants, this.jacket);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.leftPants.copyFrom(this.leftLeg);
        this.rightPants.copyFrom(this.rightLeg);
        this.leftSleeve.copyFrom(this.leftArm);
        this.rightSleeve.copyFrom(this.rightArm);
        this.jacket.copyFrom(this.body);
    }
}
