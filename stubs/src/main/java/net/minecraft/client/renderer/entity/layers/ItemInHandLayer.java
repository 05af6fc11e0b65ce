// Stand-in for Minecraft's ItemInHandLayer: draws what the entity holds at the hand of each arm.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T livingEntity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // There is no child scaling here, unlike Minecraft, which shrinks and lowers items held by
        // young entities.
        boolean rightHanded = livingEntity.getMainArm() == HumanoidArm.RIGHT;
        InteractionHand left = rightHanded ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        InteractionHand right = rightHanded ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        this.renderArmWithItem(livingEntity, livingEntity.getItemInHand(right), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT,
                poseStack, buffer, packedLight);
        this.renderArmWithItem(livingEntity, livingEntity.getItemInHand(left), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, HumanoidArm.LEFT,
                poseStack, buffer, packedLight);
    }

    protected void renderArmWithItem(LivingEntity livingEntity, ItemStack itemStack, ItemDisplayContext displayContext, HumanoidArm arm,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!itemStack.isEmpty()) {
            poseStack.pushPose();
            // Only the hand transform is applied here; Minecraft then rotates the item and shifts
            // it into the palm.
            this.getParentModel().translateToHand(arm, poseStack);
            this.itemInHandRenderer.renderItem(livingEntity, itemStack, displayContext, arm == HumanoidArm.LEFT, poseStack, buffer, packedLight);
            poseStack.popPose();
        }
    }
}
