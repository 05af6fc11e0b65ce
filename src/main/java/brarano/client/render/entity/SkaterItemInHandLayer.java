/*
 * Draws a held item on an armed entity model with its own hand placement. It moves to the hand,
 * turns the item, shifts it and renders it through the stored item renderer. Skateboard items sit
 * an extra sixteenth of a block further out to the side.
 */
package brarano.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brarano.server.item.BaseSkateboardItem;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class SkaterItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel>
extends ItemInHandLayer<T, M> {
    /**
     * A reference to the renderer given to the parent constructor, used for the draw call in
     * renderArmWithItem.
     */
    private final ItemInHandRenderer itemRenderer;

    public SkaterItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemRenderer) {
        super(parent, itemRenderer);
        this.itemRenderer = itemRenderer;
    }

    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context,
            HumanoidArm arm, PoseStack poses, MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) {
            return;
        }
        // The push and pop pair keeps these hand transforms from leaking into later layers.
        poses.pushPose();
        this.getParentModel().translateToHand(arm, poses);
        poses.mulPose(Axis.XP.rotationDegrees(-90.0f));
        poses.mulPose(Axis.YP.rotationDegrees(180.0f));
        boolean left = arm == HumanoidArm.LEFT;
        float offset = stack.getItem() instanceof BaseSkateboardItem ? 0.0625f : 0.0f;
        // The sideways shift is mirrored for the left arm. For example, a skateboard in the right
        // hand gives x = 1 × (0.0625 + 0.0625) = 0.125, and any other item in the left hand gives
        // x = -0.0625.
        poses.translate((left ? -1.0f : 1.0f) * (0.0625f + offset), 0.125, -0.625);
        this.itemRenderer.renderItem(entity, stack, context, left, poses, buffers, light);
        poses.popPose();
    }
}
