package brarano.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * Skateboard deck with its trucks and wheels on a 128 by 64 sheet. The renderer poses root and board; the
 * blade renderer follows both. The deck's top face sits at texture x 38 to 45, y 0 to 29, the
 * strip BannerTexture and HeraldsItemBannerTexture paint. The wheels, on the board, take their
 * own texture: a sheet of the same size with the wheel at 0, 0.
 */
public class SkateboardModel extends EntityModel<Entity> {
    public final ModelPart root;
    public final ModelPart board;
    public final ModelPart wheels;

    public SkateboardModel(ModelPart bakedRoot) {
        this.root = bakedRoot.getChild("root");
        this.board = this.root.getChild("board");
        this.wheels = this.board.getChild("wheels");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Model y grows downward: the deck's underside rests 3 pixels above the ground, on the
        // trucks, which the 3-pixel wheels carry.
        PartDefinition root = mesh.getRoot().addOrReplaceChild("root", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        PartDefinition board = root.addOrReplaceChild("board", CubeListBuilder.create()
                        .texOffs(8, 0).addBox(-4.0F, -4.0F, -15.0F, 8.0F, 1.0F, 30.0F)
                        .texOffs(0, 32).addBox(-3.0F, -3.0F, -11.0F, 6.0F, 1.0F, 2.0F)
                        .texOffs(0, 32).addBox(-3.0F, -3.0F, 9.0F, 6.0F, 1.0F, 2.0F),
                PartPose.ZERO);
        // Each wheel is centred 3 pixels out at the end of a truck and 1.5 above the ground.
        board.addOrReplaceChild("wheels", CubeListBuilder.create()
                        .addBox(-4.0F, -3.0F, -11.5F, 2.0F, 3.0F, 3.0F).addBox(2.0F, -3.0F, -11.5F, 2.0F, 3.0F, 3.0F)
                        .addBox(-4.0F, -3.0F, 8.5F, 2.0F, 3.0F, 3.0F).addBox(2.0F, -3.0F, 8.5F, 2.0F, 3.0F, 3.0F),
                PartPose.ZERO);
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
