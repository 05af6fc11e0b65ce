// Stand-in for Minecraft's ItemInHandRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(Minecraft minecraft, ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The leftHand flag is ignored here, unlike Minecraft, which passes it on to the item
        // renderer.
        this.itemRenderer.renderStatic(itemStack, displayContext, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffer,
                entity.level(), entity.getId());
    }
}
